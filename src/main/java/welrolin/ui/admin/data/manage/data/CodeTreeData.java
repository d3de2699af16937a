/*
 * Serves a code category's tree as a JSON array string. It reads category_id from the request
 * parameters, asks DataManager.getCodeTreeData for the nodes, and puts a single placeholder node
 * in their place when there are none. The placeholder carries data.is_empty = true so a client can
 * tell it apart from a real node.
 */
package welrolin.ui.admin.data.manage.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.ui.data.IData;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.data.codetree")
public class CodeTreeData implements IData {

    @Autowired
    private DataManager dataManager;

    private static final Logger logger = LoggerFactory.getLogger(CodeTreeData.class);

    public CodeTreeData() {
    }

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String category_id = StringUtil.getData(parameters.get("category_id"), null);

        // Without a category there is nothing to look up, so an empty JSON array "[]" is returned
        // and DataManager is never called.
        if (category_id == null) {
            return "[]";
        }

        JSONArray jsonDatas = dataManager.getCodeTreeData(category_id, null);

        // A null result and an empty result are handled the same way: both become a one-element
        // array whose node has id 0, fixed text, an icon class, children false and data.is_empty
        // true.
        if (jsonDatas == null || jsonDatas.length() == 0) {
            jsonDatas = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("id", 0);
            json.put("text", "코드를 추가하세요.");
            json.put("icon", "fa fa-building-o");
            json.put("children", false);

            JSONObject metadata = new JSONObject();
            metadata.put("is_empty", true);
            json.put("data", metadata);
            jsonDatas.put(json);
        }
        return jsonDatas.toString();
    }


}
