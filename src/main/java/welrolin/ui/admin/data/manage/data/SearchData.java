/*
 * Returns a category's data as a JSON object string, optionally filtered to rows whose chosen
 * column contains a search value. When both field_id and data_value are given, a DataMapVO holding
 * an INSTR where-clause and the data_value parameter goes to DataManager.getJSONData along with
 * the raw parameters. Otherwise the overload without a DataMapVO is used. A
 * WelrolinEngineException is printed and logged, and the response falls back to whatever json held
 * at that point.
 */
package welrolin.ui.admin.data.manage.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.dao.vos.DataMapVO;
import welrolin.exception.WelrolinEngineException;
import welrolin.ui.data.IData;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.data.search")
public class SearchData implements IData {

    @Autowired
    private DataManager dataManager;

    private static final Logger logger = LoggerFactory.getLogger(SearchData.class);

    public SearchData() {

    }

    /**
     * parameters:
     * field_id - 검색할 대상의 컬럼
     * data_value - 검색값.
     *
     * field_id 또는 data_value가 없는 경우에는 전체조회.
     */
    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        // Starts as an empty object, so the pattern-check return and an engine error before
        // assignment both produce "{}".
        JSONObject json = new JSONObject();

        try {

            String field_id = StringUtil.getData(parameters.get("field_id"), null);
            String data_value = StringUtil.getData(parameters.get("data_value"), null);

            if (!StringUtil.isNull(field_id, data_value)) {
                // field_id는 SQL 문에 그대로 들어가므로 컬럼명 형태만 허용
                if (field_id != null && !field_id.matches("[A-Za-z0-9_]+")) {
                    // A field_id with any character outside letters, digits and underscore ends
                    // the request with "{}" instead of running a listing.
                    return json.toString();
                }
                DataMapVO dataMapVO = new DataMapVO();
                // INSTR(column, value, 1) > 0 matches rows where the value occurs anywhere in the
                // column, e.g. searching "abc" in "xxabcx" gives position 3. The value goes in
                // through the #{params.data_value} placeholder filled on the next line, so only
                // the checked column name is spliced into the text.
                dataMapVO.setWhere("INSTR(" + field_id + ", #{params.data_value}, 1) > 0");
                dataMapVO.setParams("data_value", data_value);
                json = dataManager.getJSONData(parameters, dataMapVO);
            } else {
                json = dataManager.getJSONData(parameters);
            }


        } catch (WelrolinEngineException e) {
            e.printStackTrace();
            LogUtil.printErrorBanner(logger, e.getMessage());
        }
        return json.toString();
    }
}
