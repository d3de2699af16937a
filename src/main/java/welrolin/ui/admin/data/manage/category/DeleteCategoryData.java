/*
 * Deletes a category by ID in one transaction. It loads the category, hands the view manager its
 * view name paired with a Deleted_-prefixed name, then deletes the category record. A missing
 * category_id gives a validation error without touching the database. Any exception during the
 * work rolls back and gives a generic error in the ReturnMessage JSON.
 */
package welrolin.ui.admin.data.manage.category;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.ViewManager;
import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryRenameVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.deletecategory")
public class DeleteCategoryData implements IData {
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private ViewManager viewManager;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private PlatformTransactionManager txManager;

	private static final Logger logger = LoggerFactory.getLogger(DeleteCategoryData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		ReturnMessage rm = new ReturnMessage(true, messageSource.getMessage("ui.common.delete", null, null));
		String category_id = StringUtil.getData(parameters.get("category_id"), null);

		if (StringUtil.isNull(category_id)) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		TransactionStatus status = txManager.getTransaction(def);
		try {
			// If this lookup returns null, reading the view name below throws a
			// NullPointerException, which the catch turns into a rollback.
			CategoryVO categoryVO = categoryService.getCategory(category_id);

			// drop view
			CategoryRenameVO crvo = new CategoryRenameVO();
			crvo.setOld_category_view_name(categoryVO.getCategory_view_name());
			// For example, view name cat_a gives Deleted_cat_a, and the pair is passed to
			// deleteView as rename input.
			crvo.setNew_category_view_name("Deleted_" + categoryVO.getCategory_view_name());
			viewManager.deleteView(crvo);

			// delete category
			categoryService.deleteCategory(category_id);
			txManager.commit(status);
		} catch (Exception e) {
			// Rollback runs first, so the transaction is closed even if logging or the message
			// lookup throws.
			txManager.rollback(status);
			LogUtil.printErrorBanner(logger, e.getMessage());
			rm.set(false, messageSource.getMessage("ui.common.error", null, null));
		}
		return rm.toJSONString();
	}
}
