/*
 * Removes a field type by id inside a programmatic Spring transaction and returns a ReturnMessage
 * JSON string. Only field_type_id is read. FieldService.removeCategoryFieldType receives the bare
 * id, and the transaction is then committed. If an SQLException is thrown, the transaction is
 * rolled back and the response carries the generic error message.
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
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.field.removetype")
public class RemoveTypeData implements IData {

    @Autowired
    private FieldService fieldService;

    @Autowired
    private MessageManager message;

    @Autowired
    private PlatformTransactionManager txManager;

    private static final Logger logger = LoggerFactory.getLogger(RemoveTypeData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.delete"));

        Integer field_type_id = StringUtil.toIntegerObject(parameters.get("field_type_id"));

        // Only a null id is rejected here; unlike the field delete, an id of 0 is passed on to the
        // service.
        if (field_type_id == null) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        CategoryFieldTypeVO vo = new CategoryFieldTypeVO();
        vo.setField_type_id(field_type_id);

        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // PROPAGATION_REQUIRED makes the removal join a transaction already running on the thread,
        // or start its own if none exists.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

        // The transaction begins after validation, so a request without an id never opens one.
        TransactionStatus status = txManager.getTransaction(def);
        try {
            fieldService.removeCategoryFieldType(field_type_id);
            txManager.commit(status);
        } catch (SQLException e) {
            LogUtil.printErrorBanner(logger, e.getMessage());
            // The client sees the generic error message, while the SQLException text goes to the
            // log, and the removal is then rolled back.
            rm.set(false, message.getMessage("ui.common.error"));
            txManager.rollback(status);
        }

        return rm.toJSONString();
    }

}
