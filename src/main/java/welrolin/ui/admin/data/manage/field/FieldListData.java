/*
 * Lists a category's non-deleted fields as grid JSON. A CategoryFieldVO filter holding category_id
 * and is_delete "N" is passed through GridDataUtil.getParameters with the request parameters and
 * then to FieldService.selectCategoryField. The same VO and the resulting list go to
 * GridDataUtil.toJSONObject.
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
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.GridDataUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.fieldlist")
public class FieldListData implements IData {

    @Autowired
    private FieldService fieldService;

    private static final Logger logger = LoggerFactory.getLogger(FieldListData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String category_id = StringUtil.getData(parameters.get("category_id"), null);

        CategoryFieldVO vo = new CategoryFieldVO();
        vo.setCategory_id(category_id);
        vo.setIs_delete("N");
        // The VO returned by getParameters replaces the local one, and that VO is what both the
        // query and the JSON builder receive, so whatever getParameters sets on it reaches both.
        vo = GridDataUtil.getParameters(parameters, vo);

        List<CategoryFieldVO> list = fieldService.selectCategoryField(vo);
        return GridDataUtil.toJSONObject(vo, list).toString();
    }
}
