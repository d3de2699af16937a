/*
 * Collects one tree node through setters and turns it into a JSON object with id, text, parent,
 * icon, level, isleaf, state and metaData. Every node is marked opened.
 */
package welrolin.dao.vos;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * TreeView Data of a view with CD, PARENT_CD and VALUE columns
 */
public class CustomTreeVO {
    String cd;
    String parent_cd;
    String value;
    Integer level;
    Integer isleaf;
    String icon;
    Map<String, String> metaData = new HashMap<String, String>();

    /**
     * A key set twice keeps the last value, since this is a plain HashMap put.
     */
    public void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setParent_cd(String parent_cd) {
        this.parent_cd = parent_cd;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("id", cd);
        json.put("text", value);
        JSONObject state = new JSONObject();
        state.put("opened", true);
        json.put("state", state);
        json.put("isleaf", isleaf);
        json.put("level", level);
        // A node without parent_cd gets "#" as its parent value. For example, cd "A01" with no
        // parent gives parent "#".
        json.put("parent", parent_cd == null ? "#" : parent_cd);
        // An explicit icon wins. Otherwise isleaf 0 gives the folder icon and any other value
        // gives the list icon. isleaf is unboxed here, so it must be set whenever icon is null.
        json.put("icon", icon != null ? icon : isleaf == 0 ? "fa fa-folder" : "fa fa-list");
        json.put("metaData", new JSONObject(metaData));
        return json;
    }
}
