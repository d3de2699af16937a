/*
 * Updates a category's view name, description and is_code flag, then rebuilds its database view
 * from its current field list. It loads the old category and, when the name changed, renames the
 * view and records new select SQL. It then recreates the view as a code view or a plain view
 * depending on is_code, and updates the category row. All of this runs in one transaction that any
 * exception inside the try rolls back, and the result goes back as ReturnMessage JSON.
 */
package welrolin.ui.admin.data.manage.category;

import java.util.List;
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

import welrolin.dao.services.CategoryService;
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.CategoryRenameVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.ViewFieldsVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.SQLBuilder;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.modifycategory")
public class ModifyCategoryData implements IData {
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private FieldService fieldService;
	@Autowired
	private MessageSource messageSource;
	@Autowired
	private PlatformTransactionManager txManager;

	private static final Logger logger = LoggerFactory.getLogger(ModifyCategoryData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		ReturnMessage rm = new ReturnMessage(true, messageSource.getMessage("ui.common.modify", null, null));
		String category_id = StringUtil.getData(parameters.get("category_id"), null);
		String category_view_name = StringUtil.getData(parameters.get("category_view_name"), null);
		String category_desc = StringUtil.getData(parameters.get("category_desc"), null);
		String is_code = StringUtil.getData(parameters.get("is_code"), "N");

		if (StringUtil.isNull(category_id, category_view_name, category_desc)) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}

		CategoryVO newCategory = new CategoryVO();
		newCategory.setCategory_id(category_id);
		newCategory.setCategory_desc(category_desc);
		newCategory.setCategory_view_name(category_view_name);
		newCategory.setIs_code(is_code);

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		// The transaction starts before the old category is read.
		TransactionStatus status = txManager.getTransaction(def);

		// A null result here throws at the name comparison below, inside the try, so it ends in a
		// rollback.
		CategoryVO oldCategory = categoryService.getCategory(category_id);
		try {
			List<CategoryFieldVO> categoryFields = fieldService.selectCategoryFieldAll(category_id);
			ViewFieldsVO vfvo = new ViewFieldsVO();
			vfvo.setCategory_id(category_id);
			vfvo.setCategory_view_name(category_view_name);
			// The view is rebuilt from every field currently attached to the category, under the
			// new view name.
			vfvo.setFields(categoryFields);

			// The rename runs only when the name differs. For example, an old name items_v and a
			// new name items_v skip it and leave category_sql unset on newCategory.
			if (!oldCategory.getCategory_view_name().equals(category_view_name)) {
				// rename view
				CategoryRenameVO crvo = new CategoryRenameVO();
				crvo.setOld_category_view_name(oldCategory.getCategory_view_name());
				crvo.setNew_category_view_name(category_view_name);
				// The rename comes before the rebuild, so createView and createCodeView work
				// against the new name.
				categoryService.renameView(crvo);

				newCategory.setCategory_sql(SQLBuilder.getViewSelector(category_view_name));
			}

			// Only the exact value Y selects the code view; any other value, including lower-case
			// y, builds the plain view.
			if ("Y".equals(is_code)) {
				categoryService.createCodeView(vfvo);
			} else {
				categoryService.createView(vfvo);
			}

			// update category
			categoryService.updateCategory(newCategory);
			txManager.commit(status);
		} catch (Exception e) {
			txManager.rollback(status);
			LogUtil.printErrorBanner(logger, e.getMessage());
			rm.set(false, messageSource.getMessage("ui.common.error", null, null));
		}

		return rm.toJSONString();
	}
}
