/*
 * Handles an admin request by calling DataManager.createData with the request parameters. A
 * success reply carrying the "ui.common.create" message is built first. If the call throws, the
 * stack trace is printed and the exception message is set as the reply's error. The reply is
 * returned as JSON text.
 */
package welrolin.ui.admin.data.manage.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.dao.manager.MessageManager;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;

/**
 * The bean name under which this handler is registered in the Spring context.
 */
@Component("admin.data.manage.data.createdata")
public class CreateData implements IData {

    @Autowired
    private DataManager dataManager;

    @Autowired
    private MessageManager message;

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        // Looked up outside the try, so an unknown message code escapes invoke instead of becoming
        // an error reply.
        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.create"));
        try {
            dataManager.createData(parameters);
        } catch (Exception e) {
            // Every exception is absorbed here and reported only through the reply's error text.
            e.printStackTrace();
            rm.setError(e.getMessage());
        }
        return rm.toJSONString();
    }
}
