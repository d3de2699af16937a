/*
 * Collects one data row's place in a tree through setters and renders it as a JSON node. The node
 * has the numeric data id as id, the value as text, the parent id as text, order, level, leaf
 * flag, an opened state and an icon.
 */
package welrolin.dao.vos;

import org.json.JSONObject;

/**
 * TreeView Data
 * 
 * 데이터 트리구조
 */
public class TreeDataVO {
    Integer data_id;
    Integer parent_data_id;
    String value;
    Integer order;
    Integer level;
    Integer isleaf;

    public void setData_id(Integer data_id) {
        this.data_id = data_id;
    }

    public void setParent_data_id(Integer parent_data_id) {
        this.parent_data_id = parent_data_id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // The id stays an Integer here while the parent is written as a string. For example,
        // data_id 12 with parent 5 gives id 12 and parent "5".
        json.put("id", data_id);
        json.put("text", value);
        JSONObject state = new JSONObject();
        state.put("opened", true);
        json.put("state", state);
        json.put("isleaf", isleaf);
        json.put("level", level);
        json.put("order", order);
        // a top-level row has no parent (read as 0)
        json.put("parent", parent_data_id == null || parent_data_id == 0 ? "#" : parent_data_id.toString());
        // isleaf 0 gives the folder icon; null or any other value gives the list icon. The null
        // check keeps a missing flag from throwing on unboxing.
        json.put("icon", isleaf != null && isleaf == 0 ? "fa fa-folder" : "fa fa-list");
        return json;
    }
}
