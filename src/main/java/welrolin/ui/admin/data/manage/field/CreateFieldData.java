/*
 * Adds a new field to a category and answers with a ReturnMessage JSON string. After checking
 * category_id, field_name and field_kor_name, it fills a CategoryFieldVO and attaches a reference
 * target when the field type's alias calls for one. It then hands the VO to FieldManager:
 * addCodeField when the category's is_code is "Y", addField otherwise. Failed checks return the
 * check-fail message, and an SQLException returns failure with the exception's localized message.
 */
package welrolin.ui.admin.data.manage.field;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.common.CommonFieldType;
import welrolin.dao.manager.FieldManager;
import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.createfield")
public class CreateFieldData implements IData {

    @Autowired
    private FieldManager fieldManager;

    @Autowired
    private CategoryService categoryService;

    @Autowired
    private MessageManager message;

    private static final Logger logger = LoggerFactory.getLogger(CreateFieldData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        // The response starts as success with the create message; later steps change it only on
        // failure.
        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.create"));

        String category_id = StringUtil.getData(parameters.get("category_id"), null);
        String field_name = StringUtil.getData(parameters.get("field_name"), null);
        String field_kor_name = StringUtil.getData(parameters.get("field_kor_name"), null);
        // field_type_id may be null here, since it is not part of the required check below.
        Integer field_type_id = StringUtil.toIntegerObject(parameters.get("field_type_id"));

        if (StringUtil.isNull(category_id, field_name, field_kor_name)) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        // The category is loaded up front because its is_code flag chooses the insert path further
        // down.
        CategoryVO categoryVO = categoryService.getCategory(category_id);


        CategoryFieldVO vo = new CategoryFieldVO();
        vo.setCategory_id(category_id);
        vo.setField_name(field_name);
        vo.setField_kor_name(field_kor_name);
        vo.setField_type_id(field_type_id);


        // Alias "RWAV" needs both a category and a field and stores them joined, e.g. category
        // "C01" and field "F02" give is_ref "C01F02". Any alias starting with "RWC" needs only the
        // category, and other aliases leave is_ref unset.
        String field_type_alias = CommonFieldType.getFieldTypeAlias(field_type_id);
        if ("RWAV".equals(field_type_alias)) {
            String expand_category_id = StringUtil.getData(parameters.get("expand_category_id"), null);
            String expand_field_id = StringUtil.getData(parameters.get("expand_field_id"), null);
            if (StringUtil.isNull(expand_category_id, expand_field_id)) {
                return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
            }
            vo.setIs_ref(expand_category_id + expand_field_id);

        } else if (field_type_alias.startsWith("RWC")) {
            String expand_category_id = StringUtil.getData(parameters.get("expand_category_id"), null);
            if (StringUtil.isNull(expand_category_id)) {
                return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
            }
            vo.setIs_ref(expand_category_id);
        }
        try {

            // Comparing from the literal side means a null is_code takes the addField path like
            // any value other than "Y".
            if ("Y".equals(categoryVO.getIs_code())) {
                fieldManager.addCodeField(vo);
            } else {
                fieldManager.addField(vo);
            }

        } catch (SQLException e) {
            LogUtil.printErrorBanner(logger, e.getMessage());
            // Unlike the other field handlers here, the client receives the database's own error
            // text rather than the generic error message.
            rm.set(false, e.getLocalizedMessage());
        }

        return rm.toJSONString();
    }

}
