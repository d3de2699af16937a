/*
 * Returns the column information of one category exactly as FieldManager.getColumnInfo produces
 * it. category_id is read with a null default and is not checked here, so a missing value reaches
 * getColumnInfo as whatever StringUtil.getData returns.
 */
package welrolin.ui.admin.data.manage.field;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.FieldManager;
import welrolin.ui.data.IData;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.allfieldlist")
public class AllFieldListData implements IData {
    @Autowired
    private FieldManager fieldManager;

    private static final Logger logger = LoggerFactory.getLogger(AllFieldListData.class);

    public AllFieldListData() {
    }

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String category_id = StringUtil.getData(parameters.get("category_id"), null);
        //필드리스트 가져오기
        String jsonFieldList = fieldManager.getColumnInfo(category_id);

        // Nothing is parsed or wrapped here; the response body is the string getColumnInfo
        // returned.
        return jsonFieldList;
    }

}
