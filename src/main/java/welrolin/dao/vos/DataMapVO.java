package welrolin.dao.vos;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import welrolin.utils.StringUtil;

/**
 * DynamicI 데이터와 Paramter map
 */
public class DataMapVO extends VOCommon {
    private Map<String, Object> data = new HashMap<String, Object>();
    private Map<String, Object> params = new HashMap<String, Object>();
    /**
     * where starts null and changes only through setWhere.
     */
    private String where = null;

    /**
     * 파라미터 세팅
     *
     * @param key
     * @param value
     */
    public void setParams(String key, Object value) {
        params.put(key, value);
    }

    /**
     * 파라미터값 가져오기
     *
     * @param key
     * @return Object
     */
    public Object getParams(String key) {
        return params.get(key);
    }

    /**
     * 데이터 셋팅
     *
     * @param data the data to set
     */
    public void setData(Map<String, Object> data) {
        // The given map is kept, not copied, so later setData(key, value) calls write into the
        // caller's map. A null map makes those calls and getTotalRows throw.
        this.data = data;
    }

    /**
     * Setting Data
     *
     * 세팅데이터
     */
    public void setData(String key, Object param) {
        this.data.put(key, param);
    }

    /**
     * String data
     *
     * @return String
     */
    public String getStringData(String key) {
        return StringUtil.getData(data.get(key));
    }

    /**
     * Integer data
     *
     * @return Integer
     */
    public Integer getIntegerData(String key) {
        return StringUtil.toInteger(data.get(key));
    }

    /**
     * get Total Rows
     *
     * @return Integer
     */
    public Integer getTotalRows() {
        // An empty data map gives 0 without reading TOTAL_ROWS.
        if (data.isEmpty())
            return 0;
        return StringUtil.toInteger(data.get("TOTAL_ROWS"));
    }

    /**
     * @return the where
     */
    public String getWhere() {
        return where;
    }

    /**
     * @param where the where to set
     */
    public void setWhere(String where) {
        this.where = where;
    }

    @Override
    public JSONObject toJSONObject() {
        // Only data is written; params and where never appear in the JSON.
        return new JSONObject(data);
    }
}
