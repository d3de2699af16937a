/*
 * Handles a request to reorder the fields of one category and answers with a JSON ReturnMessage.
 * It reads category_id and fields from the request parameters, checks them, then passes both
 * unchanged to FieldManager.reorderField. The reply starts as a success carrying the
 * "ui.common.modify" message, and becomes an error on a failed check or on any exception from the
 * reorder.
 */
package welrolin.ui.admin.data.manage.field;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.FieldManager;
import welrolin.dao.manager.MessageManager;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.reorderfield")
public class ReorderFieldData implements IData {

    @Autowired
    private FieldManager fieldManager;

    @Autowired
    private MessageManager message;

    @Override
    public String invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {

        // The success message is built first, so every path that does not overwrite it reports
        // success.
        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.modify"));
        String category_id = StringUtil.getData(parameters.get("category_id"), null);
        String fields = StringUtil.getData(parameters.get("fields"), null);

        // If StringUtil.isNull flags the two values, the method returns the check-failure message
        // at once and reorderField is never called.
        if (StringUtil.isNull(category_id, fields)) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        try {
            // fields goes to the manager as the raw string; its format is left to reorderField.
            fieldManager.reorderField(category_id, fields);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception turns the reply into an error carrying that exception's message, which
            // is sent to the client.
            rm.setError(e.getMessage());
        }

        return rm.toJSONString();

    }
}
