/*
 * Gathers one code with its path text, parent, level, leaf flag and up to three level values
 * through setters. It renders them as a JSON object whose id is the code and whose text is the
 * path value. Unlike CustomTreeVO, it adds no icon and no opened state.
 */
package welrolin.dao.vos;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Leaf code of a code tree with its path split into levels
 */
public class CustomWorkVO {
    String code_cd;
    String path_value;
    String parent_cd;
    Integer level;
    Integer isleaf;
    String level_1;
    String level_2;
    String level_3;
    Map<String, String> metaData = new HashMap<String, String>();

    /**
     * A repeated key overwrites the earlier value; the map is sent as a nested object under
     * "metaData".
     */
    public void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public void setCode_cd(String code_cd) {
        this.code_cd = code_cd;
    }

    public void setPath_value(String path_value) {
        this.path_value = path_value;
    }

    public void setParent_cd(String parent_cd) {
        this.parent_cd = parent_cd;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    public void setLevel_1(String level_1) {
        this.level_1 = level_1;
    }

    public void setLevel_2(String level_2) {
        this.level_2 = level_2;
    }

    public void setLevel_3(String level_3) {
        this.level_3 = level_3;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("id", code_cd);
        json.put("text", path_value);
        // No parent_cd means the parent value is "#". For example, code "B2" with a null parent
        // becomes parent "#".
        json.put("parent", parent_cd == null ? "#" : parent_cd);
        json.put("isleaf", isleaf);
        json.put("level", level);
        // Each level value is copied as set. Because org.json leaves out a key whose value is
        // null, an unset level_3 is missing from the JSON rather than null.
        json.put("level_1", level_1);
        json.put("level_2", level_2);
        json.put("level_3", level_3);
        json.put("metaData", new JSONObject(metaData));
        return json;
    }
}
