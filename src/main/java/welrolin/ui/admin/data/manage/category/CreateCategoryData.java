/*
 * Creates a category from request parameters. It checks that the required fields are present and
 * rejects a view name already in use. Then, in one transaction, it allocates a category ID from
 * the prefix, creates the backing database view, records the view's select SQL on the category and
 * inserts it. The reply is a ReturnMessage JSON string: success by default, an error on a
 * validation failure or duplicate, and a generic error on SQLException.
 */
package welrolin.ui.admin.data.manage.category;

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
import welrolin.dao.manager.ViewManager;
import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.SQLBuilder;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.createcategory")
public class CreateCategoryData implements IData {
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private ViewManager viewManager;
	@Autowired
	private MessageManager message;
	@Autowired
	private PlatformTransactionManager txManager;

	private static final Logger logger = LoggerFactory.getLogger(CreateCategoryData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		ReturnMessage rm = new ReturnMessage(true, message.getMessage("ui.common.create"));
		String category_view_name = StringUtil.getData(parameters.get("category_view_name"), null);
		String category_desc = StringUtil.getData(parameters.get("category_desc"), null);
		String prefix = StringUtil.getData(parameters.get("prefix"), null);
		// is_code defaults to N when absent and is not checked against any set of values here.
		String is_code = StringUtil.getData(parameters.get("is_code"), "N");

		if (StringUtil.isNull(category_view_name, category_desc, prefix)) {
			return rm.setError(message.getMessage("ui.common.check.fail")).toJSONString();
		}

		// check duplicate category
		CategoryVO checkVO = categoryService.getCategoryByViewName(category_view_name);
		// A non-null lookup means the view name is taken, so the method returns before any write.
		if (checkVO != null) {
			return rm.setError(message.getMessage("ui.admin.data.manage.category.E002")).toJSONString();
		}

		CategoryVO vo = new CategoryVO();
		vo.setCategory_desc(category_desc);
		vo.setCategory_view_name(category_view_name);
		vo.setPrefix(prefix);
		vo.setIs_code(is_code);

		// PROPAGATION_REQUIRED joins a transaction already bound to the thread or starts a new
		// one. ID allocation, view creation and the insert therefore commit or roll back together.
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		TransactionStatus status = txManager.getTransaction(def);
		try {
			String category_id = categoryService.getCategoryID(prefix);
			// The ID is set before createView, which receives this same object.
			vo.setCategory_id(category_id);

			// add view
			viewManager.createView(vo);
			// category_sql is filled only after the view exists and before the insert, so the
			// stored row carries that view's selector.
			vo.setCategory_sql(SQLBuilder.getViewSelector(category_view_name));

			// add category
			categoryService.insertCategory(vo);
			txManager.commit(status);
		} catch (SQLException e) {
			LogUtil.printErrorBanner(logger, e.getMessage());
			rm.set(false, message.getMessage("ui.common.error"));
			txManager.rollback(status);
		}
		return rm.toJSONString();
	}
}
