/*
 * Returns one page of category field types as grid JSON. It copies the grid request parameters
 * into a CategoryFieldTypeVO, queries FieldService with that object, and serializes the same
 * object together with the result list.
 */
package welrolin.ui.admin.data.manage.field;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.GridDataUtil;

@Component("admin.data.manage.field.typelist")
public class TypeListData implements IData {

    @Autowired
    private FieldService fieldService;

    private static final Logger logger = LoggerFactory.getLogger(TypeListData.class);

    @Override
    public String invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {

        CategoryFieldTypeVO vo = new CategoryFieldTypeVO();
        // vo is reassigned from the return value, so everything after this line uses what
        // getParameters returns, not the empty object built above.
        vo = GridDataUtil.getParameters(parameters, vo);
        List<CategoryFieldTypeVO> list = fieldService.selectCategoryFieldType(vo);

        // The same vo is passed again, so the query settings it carries and the rows are combined
        // into one JSON object.
        return GridDataUtil.toJSONObject(vo, list).toString();
    }

}
