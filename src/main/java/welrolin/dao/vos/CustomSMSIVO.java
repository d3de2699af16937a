package welrolin.dao.vos;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 트리구조 데이터
 */
public class CustomSMSIVO {
    /**
     * level
     */
    Integer level;
    /**
     * leaf flag 1 or 0
     */
    Integer isleaf;
    /** 코드 */
    String code_cd;
    /** 코드VALUE */
    String code_value;
    /** 부모코드 */
    String parent_cd;

    /** 발송개수 */
    Integer sm_cnt;

    /** 실제발송개수 */
    Integer si_cnt;

    /**
     * meta 데이터
     */
    Map<String, String> metaData = new HashMap<String, String>();

    /**
     * metaData set
     *
     * @param key
     * @param value
     */
    public void setMetaData(String key, String value) {
        // A repeated key replaces the earlier value.
        metaData.put(key, value);
    }
    
    /**
     * @return the code_cd
     */
    public String getCode_cd() {
        return code_cd;
    }

    /**
     * @param code_cd the code_cd to set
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
     * @param code_value the code_value to set
     */
    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    /**
     * @return the parent_cd
     */
    public String getParent_cd() {
        return parent_cd;
    }

    /**
     * @param parent_cd the parent_cd to set
     */
    public void setParent_cd(String parent_cd) {
        this.parent_cd = parent_cd;
    }

    /**
     * @return the level
     */
    public Integer getLevel() {
        return level;
    }

    /**
     * @param level the level to set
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
     * @param isleaf the isleaf to set
     */
    public void setIsleaf(Integer isleaf) {
        this.isleaf = isleaf;
    }

    /**
     * @return the sm_cnt
     */
    public Integer getSm_cnt() {
        return sm_cnt;
    }

    /**
     * @param sm_cnt the sm_cnt to set
     */
    public void setSm_cnt(Integer sm_cnt) {
        this.sm_cnt = sm_cnt;
    }

    /**
     * @return the si_cnt
     */
    public Integer getSi_cnt() {
        return si_cnt;
    }

    /**
     * @param si_cnt the si_cnt to set
     */
    public void setSi_cnt(Integer si_cnt) {
        this.si_cnt = si_cnt;
    }

    /**
     * JS 구조로 변환
     *
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        json.put("code_cd", code_cd);
        json.put("code_value", code_value);
        // A null parent becomes the number 0 while other parents stay strings, so readers must
        // accept both types.
        json.put("parent_cd", parent_cd == null ? 0 : parent_cd);
        // Null counts are left out, since org.json drops keys whose value is null.
        json.put("sm_cnt", this.sm_cnt);
        json.put("si_cnt", this.si_cnt);
        json.put("loaded", true);
        json.put("expanded", false);
        // Any non-zero isleaf counts as a leaf; a null isleaf throws NullPointerException on
        // unboxing.
        json.put("isLeaf", isleaf == 0 ? false : true);
        // level is passed through as is; when it is null the key is omitted.
        json.put("level", level);

        JSONObject metadata = new JSONObject();

        // metaData is always written, as an empty object when nothing was set.
        if (!metaData.isEmpty()) {
            Iterator<String> keys = metaData.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are copied into a new JSONObject, so later setMetaData calls do not
                // change JSON already built.
                metadata.put(key, metaData.get(key));
            }
        }
        json.put("metaData", metadata);
        return json;
    }


}
