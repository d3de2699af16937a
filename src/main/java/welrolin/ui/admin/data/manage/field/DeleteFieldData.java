/*
 * Deletes one field from a category through FieldManager.deleteField and answers with a
 * ReturnMessage JSON string. It requires category_id and a numeric field_id other than 0. A failed
 * check returns the check-fail message, and an SQLException is logged and reported with the
 * generic error message.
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

import welrolin.dao.manager.FieldManager;
import welrolin.dao.manager.MessageManager;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.deletefield")
public class DeleteFieldData implements IData {

    @Autowired
    private FieldManager fieldManager;

    @Autowired
    private MessageManager message;

    private static final Logger logger = LoggerFactory.getLogger(DeleteFieldData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.delete"));

        String category_id  = StringUtil.getData(parameters.get("category_id"), null);
        Integer field_id    = StringUtil.toIntegerObject(parameters.get("field_id"));

        // A field_id of 0 is rejected just like a null one, so "0" never reaches the delete.
        if (StringUtil.isNull(category_id) || field_id == null || field_id == 0) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        CategoryFieldVO vo = new CategoryFieldVO();
        vo.setField_id(field_id);
        vo.setCategory_id(category_id);

        try {
            // The field to delete is identified by the category id and the field id together.
            fieldManager.deleteField(category_id, field_id);
        } catch (SQLException e) {
            LogUtil.printErrorBanner(logger, e.getMessage());
            // Database error details stay in the log, and the response switches to failure with
            // the generic error text.
            rm.set(false, message.getMessage("ui.common.error"));
        }

        return rm.toJSONString();
    }

}
