/*
 * Converts lists of rows, each a map from upper-case column name to value, into JSON arrays of
 * tree or work nodes. Every public method follows the same path: it wraps each row in a DataMapVO,
 * reads fixed columns through its typed getters into a view object, then appends that object's
 * toJSONObject result to a new JSONArray in input order. Three of the methods also pass every
 * column of the row to setMetaData as a string. A null or empty list yields an empty array, never
 * null. The class keeps no state, so calls may come in any order.
 */
package welrolin.ui.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import welrolin.dao.vos.CodeTreeDataVO;
import welrolin.dao.vos.CodeTreeWithNoCDDataVO;
import welrolin.dao.vos.CustomSMSIVO;
import welrolin.dao.vos.CustomTreeVO;
import welrolin.dao.vos.CustomWorkVO;
import welrolin.dao.vos.DataMapVO;
import welrolin.dao.vos.TreeDataVO;

public class TreeDataUtil {

    /**
     * Builds one CodeTreeDataVO per row from the CODE_* columns plus LEVEL, ISLEAF and the two
     * path columns; no metadata is copied, so any other columns in the row are not read.
     */
    public static JSONArray toCodeJSONArray(List<Map<String, Object>> dataMap_list) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                // A new DataMapVO is made for every row, so its getters only ever see the current
                // map.
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                CodeTreeDataVO treeDataVO = new CodeTreeDataVO();
                treeDataVO.setCode_cd(dataMap.getStringData("CODE_CD"));
                treeDataVO.setCode_prnt_cd(dataMap.getStringData("CODE_PRNT_CD"));
                treeDataVO.setCode_value(dataMap.getStringData("CODE_VALUE"));
                treeDataVO.setCode_order(dataMap.getIntegerData("CODE_ORDER"));
                treeDataVO.setCode_use(dataMap.getStringData("CODE_USE"));
                treeDataVO.setLevel(dataMap.getIntegerData("LEVEL"));
                treeDataVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));
                treeDataVO.setCode_cd_path(dataMap.getStringData("CODE_CD_PATH"));
                treeDataVO.setCode_value_path(dataMap.getStringData("CODE_VALUE_PATH"));

                json_array.put(treeDataVO.toJSONObject());
            }
        }

        return json_array;
    }
    /**
     * Reads exactly the same nine columns as toCodeJSONArray; the only difference is the view
     * class, CodeTreeWithNoCDDataVO, whose toJSONObject decides the output.
     */
    public static JSONArray toCodeWithNoCDJSONArray(List<Map<String, Object>> dataMap_list) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                CodeTreeWithNoCDDataVO treeDataVO = new CodeTreeWithNoCDDataVO();
                treeDataVO.setCode_cd(dataMap.getStringData("CODE_CD"));
                treeDataVO.setCode_prnt_cd(dataMap.getStringData("CODE_PRNT_CD"));
                treeDataVO.setCode_value(dataMap.getStringData("CODE_VALUE"));
                treeDataVO.setCode_order(dataMap.getIntegerData("CODE_ORDER"));
                treeDataVO.setCode_use(dataMap.getStringData("CODE_USE"));
                treeDataVO.setLevel(dataMap.getIntegerData("LEVEL"));
                treeDataVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));
                treeDataVO.setCode_cd_path(dataMap.getStringData("CODE_CD_PATH"));
                treeDataVO.setCode_value_path(dataMap.getStringData("CODE_VALUE_PATH"));

                json_array.put(treeDataVO.toJSONObject());
            }
        }

        return json_array;
    }

    /**
     * Reads the generic CD, PARENT_CD, VALUE, LEVEL, ISLEAF and ICON columns, then also hands
     * every column of the row to setMetaData.
     */
    public static JSONArray toCustomJSONArray(List<Map<String, Object>> dataMap_list) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                CustomTreeVO treeDataVO = new CustomTreeVO();
                treeDataVO.setCd(dataMap.getStringData("CD"));
                treeDataVO.setParent_cd(dataMap.getStringData("PARENT_CD"));
                treeDataVO.setValue(dataMap.getStringData("VALUE"));
                treeDataVO.setLevel(dataMap.getIntegerData("LEVEL"));
                treeDataVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));
                treeDataVO.setIcon(dataMap.getStringData("ICON"));

                // Every column is copied, including those already read above; each value must be
                // non-null, because toString is called on it directly and a NullPointerException
                // would stop the whole conversion.
                Iterator<String> map_key = m.keySet().iterator();
                while (map_key.hasNext()) {
                    String column_name = map_key.next(); 
                    treeDataVO.setMetaData(column_name, m.get(column_name).toString());
                }

                json_array.put(treeDataVO.toJSONObject());
            }
        }

        return json_array;
    }

    /**
     * The id, parent, LEVEL and ISLEAF column names are fixed, while the caller names the columns
     * that supply the display value and the sort order, so one method serves tables whose value
     * and order columns differ.
     */
    public static JSONArray toJSONArray(List<Map<String, Object>> dataMap_list, String value_field, String order_field) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                TreeDataVO treeDataVO = new TreeDataVO();
                treeDataVO.setData_id(dataMap.getIntegerData("DATA_ID"));
                treeDataVO.setParent_data_id(dataMap.getIntegerData("PARENT_DATA_ID"));
                treeDataVO.setValue(dataMap.getStringData(value_field));
                treeDataVO.setOrder(dataMap.getIntegerData(order_field));
                treeDataVO.setLevel(dataMap.getIntegerData("LEVEL"));
                treeDataVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));

                json_array.put(treeDataVO.toJSONObject());
            }
        }

        return json_array;
    }

    /**
     * Reads the code columns, with CODE_PRNT_CD stored as parent_cd, splits PATH_VALUE into up to
     * three level fields, and then copies every column as metadata.
     */
    public static JSONArray toCustomWorkJSONArray(List<Map<String, Object>> dataMap_list) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                CustomWorkVO workDataVO = new CustomWorkVO();
                workDataVO.setCode_cd(dataMap.getStringData("CODE_CD"));
                workDataVO.setPath_value(dataMap.getStringData("PATH_VALUE"));
                workDataVO.setParent_cd(dataMap.getStringData("CODE_PRNT_CD"));
                workDataVO.setLevel(dataMap.getIntegerData("LEVEL"));
                workDataVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));

                // PATH_VALUE starts with "/", so index 0 is empty and levels begin at 1
                String[] path_value_split = dataMap.getStringData("PATH_VALUE").split("/");
                // Worked example: "/A/B" splits into ["", "A", "B"], length 3, so Level_1 is A,
                // Level_2 is B and Level_3 stays unset; segments after the third are ignored, and
                // split drops trailing empty strings, so "/A/" gives only Level_1.
                if (path_value_split.length >= 2) {
                    workDataVO.setLevel_1(path_value_split[1]);

                    if (path_value_split.length >= 3) {
                        workDataVO.setLevel_2(path_value_split[2]);

                        if (path_value_split.length >= 4) {
                            workDataVO.setLevel_3(path_value_split[3]);
                        }
                    }
                }

                // Same precondition as in toCustomJSONArray: each column value must be non-null,
                // since toString is called on it directly.
                Iterator<String> map_key = m.keySet().iterator();
                while (map_key.hasNext()) {
                    String column_name = map_key.next(); 
                    workDataVO.setMetaData(column_name, m.get(column_name).toString());
                }

                json_array.put(workDataVO.toJSONObject());
            }
        }

        return json_array;
    }
        
    /**
     * Works like toCustomWorkJSONArray without the path splitting, and adds the integer SM_CNT and
     * SI_CNT columns alongside CODE_VALUE.
     */
    public static JSONArray toCustomSMSITreeJSONArray(List<Map<String, Object>> dataMap_list) {
        JSONArray json_array = new JSONArray();

        if (dataMap_list != null && dataMap_list.size() > 0) {
            for (Map<String, Object> m : dataMap_list) {
                DataMapVO dataMap = new DataMapVO();
                dataMap.setData(m);

                CustomSMSIVO smsiVO = new CustomSMSIVO();
                smsiVO.setCode_cd(dataMap.getStringData("CODE_CD"));
                smsiVO.setCode_value(dataMap.getStringData("CODE_VALUE"));
                smsiVO.setParent_cd(dataMap.getStringData("CODE_PRNT_CD"));
                smsiVO.setLevel(dataMap.getIntegerData("LEVEL"));
                smsiVO.setIsleaf(dataMap.getIntegerData("ISLEAF"));
                smsiVO.setSm_cnt(dataMap.getIntegerData("SM_CNT"));
                smsiVO.setSi_cnt(dataMap.getIntegerData("SI_CNT"));

                Iterator<String> map_key = m.keySet().iterator();
                while (map_key.hasNext()) {
                    String column_name = map_key.next(); 
                    smsiVO.setMetaData(column_name, m.get(column_name).toString());
                }

                json_array.put(smsiVO.toJSONObject());
            }
        }

        return json_array;
    }

}
