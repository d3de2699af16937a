/*
 * Builds a JSON tree of a category's data and returns it as a JSON array string, with one
 * caller-chosen column as the node value and another for ordering. category_id and valueField are
 * required, and orderField defaults to DATA_ID. Both column names must match the column-name
 * pattern before DataManager.getTreeData is called. A null or empty result is replaced by a single
 * placeholder node flagged data.is_empty.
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

@Component("admin.data.manage.data.tree")
public class TreeData implements IData {

    @Autowired
    private DataManager dataManager;

    private static final Logger logger = LoggerFactory.getLogger(TreeData.class);

    public TreeData() {
    }

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String category_id = StringUtil.getData(parameters.get("category_id"), null);
        String valueField = StringUtil.getData(parameters.get("valueField"), null);
        String orderField = StringUtil.getData(parameters.get("orderField"), null);
        // A missing category or value column yields "[]" without any query.
        if (StringUtil.isNull(category_id, valueField)) return "[]";

        // The default is applied before the pattern check, so DATA_ID passes through it too; e.g.
        // valueField "NAME" with no orderField leads to getTreeData(category_id, null, "NAME",
        // "DATA_ID").
        if(orderField == null){
            orderField = "DATA_ID";
        }

        // valueField, orderField는 SQL 문에 그대로 들어가므로 컬럼명 형태만 허용
        if (!valueField.matches("[A-Za-z0-9_]+") || !orderField.matches("[A-Za-z0-9_]+")) {
            return "[]";
        }

        JSONArray jsonDatas = dataManager.getTreeData(category_id, null, valueField, orderField);

        // Uses the same placeholder shape as the code tree: id 0, fixed text, icon class, children
        // false and data.is_empty true.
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
