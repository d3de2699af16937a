/*
 * Updates an existing field's name, display name, type and reference target, answering with a
 * ReturnMessage JSON string. It requires category_id, field_name, field_kor_name and a field_id
 * other than 0, and it rebuilds the reference from the type alias as field creation does. The VO
 * then goes to FieldManager.modifyField. Unlike creation, it does not load the category, so code
 * and ordinary categories take the same update call.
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
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.modifyfield")
public class ModifyFieldData implements IData {

    @Autowired
    private FieldManager fieldManager;

    @Autowired
    private MessageManager message;

    private static final Logger logger = LoggerFactory.getLogger(ModifyFieldData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.modify"));

        String category_id = StringUtil.getData(parameters.get("category_id"), null);
        String field_name = StringUtil.getData(parameters.get("field_name"), null);
        String field_kor_name = StringUtil.getData(parameters.get("field_kor_name"), null);
        Integer field_type_id = StringUtil.toIntegerObject(parameters.get("field_type_id"));
        Integer field_id = StringUtil.toIntegerObject(parameters.get("field_id"));

        // field_type_id is not required; only field_id must be present and different from 0.
        if (StringUtil.isNull(category_id, field_name, field_kor_name) || field_id == null || field_id == 0) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        CategoryFieldVO vo = new CategoryFieldVO();
        vo.setField_id(field_id);
        vo.setCategory_id(category_id);
        vo.setField_name(field_name);
        vo.setField_kor_name(field_kor_name);
        vo.setField_type_id(field_type_id);

        // is_ref is set to null explicitly and stays null unless one of the alias branches below
        // fills it in.
        vo.setIs_ref(null);

        String field_type_alias = CommonFieldType.getFieldTypeAlias(field_type_id);
        // For "RWAV", both the category and the field are required and are concatenated, e.g.
        // "C01" and "F02" give "C01F02". An alias with the "RWC" prefix needs only the category.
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
            fieldManager.modifyField(vo);
        } catch (SQLException e) {
            LogUtil.printErrorBanner(logger, e.getMessage());
            // SQL error details go only to the log; the client gets the generic error message.
            rm.set(false, message.getMessage("ui.common.error"));
        }

        return rm.toJSONString();
    }

}
