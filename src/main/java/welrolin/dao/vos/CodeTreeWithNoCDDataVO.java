package welrolin.dao.vos;

import org.json.JSONObject;

/**
 * TreeView Code Data with no cd
 */
public class CodeTreeWithNoCDDataVO {
    /** LEVEL */
    Integer level;

    /** TREE구조 1 or 0 */
    Integer isleaf;

    /** 코드Path */
    String code_cd_path;

    /** 코드PathValue */
    String code_value_path;

    /** 코드 */
    String code_cd;

    /** 코드VALUE */
    String code_value;

    /** 부모코드 */
    String code_prnt_cd;

    /** ORDER */
    Integer code_order;

    /** 사용여부 */
    String code_use;

    /**
     * @return the code_cd_path
     */
    public String getCode_cd_path() {
        return code_cd_path;
    }

    /**
     * @param code_cd_path
     *            the code_cd_path to set
     */
    public void setCode_cd_path(String code_cd_path) {
        this.code_cd_path = code_cd_path;
    }

    /**
     * @return the code_value_path
     */
    public String getCode_value_path() {
        return code_value_path;
    }

    /**
     * @param code_value_path
     *            the code_value_path to set
     */
    public void setCode_value_path(String code_value_path) {
        this.code_value_path = code_value_path;
    }

    /**
     * @return the level
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * @param level
     *            the level to set
     */
    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * @return the isleaf
     */
    public Integer getIsleaf() {
        return isleaf;
    }

    /**
     * @param isleaf
     *            the isleaf to set
     */
    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    /**
     * @return the code_cd
     */
    public String getCode_cd() {
        return code_cd;
    }

    /**
     * @param code_cd
     *            the code_cd to set
     */
    public void setCode_cd(String code_cd) {
        this.code_cd = code_cd;
    }

    /**
     * @return the code_value
     */
    public String getCode_value() {
        return code_value;
    }

    /**
     * @param code_value
     *            the code_value to set
     */
    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    /**
     * @return the code_prnt_cd
     */
    public String getCode_prnt_cd() {
        return code_prnt_cd;
    }

    /**
     * @param code_prnt_cd
     *            the code_prnt_cd to set
     */
    public void setCode_prnt_cd(String code_prnt_cd) {
        this.code_prnt_cd = code_prnt_cd;
    }

    /**
     * @return the code_order
     */
    public Integer getCode_order() {
        return code_order;
    }

    /**
     * @param code_order
     *            the code_order to set
     */
    public void setCode_order(Integer code_order) {
        this.code_order = code_order;
    }

    /**
     * @return the code_use
     */
    public String getCode_use() {
        return code_use;
    }

    /**
     * @param code_use
     *            the code_use to set
     */
    public void setCode_use(String code_use) {
        this.code_use = code_use;
    }

    /**
     * 메뉴데이터 JSObject
     * 
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // id carries code_cd, and parent must match another node's id, so codes must not repeat
        // within one tree.
        json.put("id", code_cd);
        // Unlike CodeTreeDataVO, the label is code_value alone, without the code in brackets.
        json.put("text", code_value);
        JSONObject state = new JSONObject();
        // Every node is sent already expanded.
        state.put("opened", true);
        json.put("state", state);
        json.put("isleaf", isleaf);
        json.put("level", level);
        // A null parent becomes "#", which places the node at the top level.
        json.put("parent", code_prnt_cd == null ? "#" : code_prnt_cd);
        // Icon order matters. The list icon is the default, folders get the folder icon when
        // isleaf is 0, and code_use "0" replaces either with the eye-slash icon.
        json.put("icon", "fa fa-list");

        // isleaf must not be null; unboxing a null Integer throws NullPointerException.
        if (isleaf == 0) {
            json.put("icon", "fa fa-folder");
        }

        if ("0".equals(code_use)) {
            json.put("icon", "fa fa-eye-slash text-danger");
        }

        JSONObject metaData = new JSONObject();
        if (code_value_path != null && code_value_path.indexOf("_SPLIT_") > -1) {
            // Drops the first seven characters, the length of "_SPLIT_", so a path like
            // "_SPLIT_X_SPLIT_Y" yields X, a red slash, then Y.
            String path = code_value_path.substring(7);
            // "_SPLIT_" holds no regex metacharacters, so replaceAll matches it literally.
            path = path.replaceAll("_SPLIT_", "<font color='red'>/</font>");
            metaData.put("path", path);
            metaData.put("cdPath", code_cd_path);
        }
        json.put("metaData", metaData);
        return json;
    }

}
