/*
 * Builds a JSON array of tree nodes for the WELROLIN_PORTLET data set, one node per portlet row.
 * Each node holds display fields (id, text, icon, children) and a data object that repeats the
 * row's portlet values for the client.
 */
package welrolin.ui.admin.data.manage.prv;

import java.util.List;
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

import welrolin.dao.manager.NamedDataManager;
import welrolin.dao.vos.DataMapVO;
import welrolin.ui.data.IData;

@Component("admin.data.manage.prv.portlet")
public class PortletData implements IData {
    @Autowired
    private NamedDataManager dataManager;

    private static final Logger logger = LoggerFactory.getLogger(PortletData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {
        JSONArray jsonDatas = new JSONArray();

        // Each WELROLIN_PORTLET row becomes one leaf node. A null or empty result yields a single
        // placeholder node, so the returned array always has at least one element.
        List<DataMapVO> portlets = dataManager.getData("WELROLIN_PORTLET");
        if (portlets != null && !portlets.isEmpty()) {
            for (DataMapVO portlet : portlets) {
                JSONObject json = new JSONObject();
                // The node id is read as an integer, while the metadata below reads PORTLET_ID as
                // a string, so the two id forms can differ in JSON type.
                json.put("id", portlet.getIntegerData("PORTLET_ID"));
                json.put("text", portlet.getStringData("PORTLET_TITLE"));
                json.put("icon", "fa fa-building-o");
                // children is false, so the client gets no child nodes to expand.
                json.put("children", false);
                String url = portlet.getStringData("PORTLET_URL");
                // A missing URL becomes "#", so PORTLET_URL in the metadata is never null.
                url = url == null ? "#" : url;
                JSONObject metadata = new JSONObject();
                metadata.put("PORTLET_ID", portlet.getStringData("PORTLET_ID"));
                metadata.put("PORTLET_TITLE", portlet.getStringData("PORTLET_TITLE"));
                metadata.put("PORTLET_URL", url);
                metadata.put("PORTLET_TYPE", portlet.getIntegerData("PORTLET_TYPE"));
                json.put("data", metadata);
                jsonDatas.put(json);
            }
        } else {
            JSONObject json = new JSONObject();
            // The placeholder uses id 0 and a fixed Korean prompt as its text.
            json.put("id", 0);
            json.put("text", "포틀릿을 추가하세요.");
            json.put("icon", "fa fa-building-o");
            json.put("children", false);
            JSONObject metadata = new JSONObject();
            // The placeholder's metadata has only is_empty set to true and none of the PORTLET_*
            // keys, so a client can tell it apart from a real portlet row.
            metadata.put("is_empty", true);
            json.put("data", metadata);
            jsonDatas.put(json);
        }
        return jsonDatas.toString();
    }

}
