/*
 * Changes the name and alias of the field type identified by field_type_id inside a programmatic
 * Spring transaction and returns a ReturnMessage JSON string. The VO with id, name and alias is
 * handed to FieldService.modifyCategoryFieldType. A successful call is followed by a commit, and
 * an SQLException by a rollback and the generic error message.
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

@Component("admin.data.manage.field.modifytype")
public class ModifyTypeData implements IData {

    @Autowired
    private FieldService fieldService;

    @Autowired
    private MessageManager message;

    @Autowired
    private PlatformTransactionManager txManager;

    private static final Logger logger = LoggerFactory.getLogger(ModifyTypeData.class);

    @Override
    public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.modify"));

        Integer field_type_id = StringUtil.toIntegerObject(parameters.get("field_type_id"));
        String field_type_name = StringUtil.getData(parameters.get("field_type_name"), null);
        String field_type_alias = StringUtil.getData(parameters.get("field_type_alias"), null);

        // A missing or non-numeric field_type_id fails the check like a missing name or alias.
        if (field_type_id == null || StringUtil.isNull(field_type_name, field_type_alias)) {
            return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
        }

        // The id is what picks the type to update; the name and alias are the new values.
        CategoryFieldTypeVO vo = new CategoryFieldTypeVO();
        vo.setField_type_id(field_type_id);
        vo.setField_type_name(field_type_name);
        vo.setField_type_alias(field_type_alias);

        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // With PROPAGATION_REQUIRED the update joins an existing transaction on the thread, if
        // there is one, instead of starting a separate one.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

        // The transaction is opened only after validation, so rejected requests never start one.
        TransactionStatus status = txManager.getTransaction(def);
        try {
            fieldService.modifyCategoryFieldType(vo);
            txManager.commit(status);
        } catch (SQLException e) {
            LogUtil.printErrorBanner(logger, e.getMessage());
            rm.set(false, message.getMessage("ui.common.error"));
            // The rollback discards the update's partial work; the response has already been
            // switched to failure just above.
            txManager.rollback(status);
        }

        return rm.toJSONString();
    }

}
