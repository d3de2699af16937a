/*
 * Creates a category prefix from request parameters and replies with a ReturnMessage JSON string.
 * Both prefix and description are required, and a prefix that already exists is rejected with
 * message E001. An SQLException during the insert is logged and reported as a generic error.
 * Messages are resolved through MessageSource with no arguments and a null locale.
 */
package welrolin.ui.admin.data.manage.category;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryPrefixVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.createprefix")
public class CreatePrefixData implements IData {
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private MessageSource messageSource;

	private static final Logger logger = LoggerFactory.getLogger(CreatePrefixData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		// The success text is prepared up front, and each failure path overwrites it.
		ReturnMessage rm = new ReturnMessage(true, messageSource.getMessage("ui.common.create", null, null));
		String category_prefix = StringUtil.getData(parameters.get("category_prefix"), null);
		String category_prefix_desc = StringUtil.getData(parameters.get("category_prefix_desc"), null);
		// Without is_code, the prefix is stored with N.
		String is_code = StringUtil.getData(parameters.get("is_code"), "N");

		if (StringUtil.isNull(category_prefix, category_prefix_desc)) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}

		// check duplicate prefix
		CategoryPrefixVO checkVO = categoryService.getCategoryPrefix(category_prefix);
		// A non-null lookup means the prefix already exists, and nothing is inserted.
		if (checkVO != null) {
			return rm.setError(messageSource.getMessage("ui.admin.data.manage.category.E001", null, null))
					.toJSONString();
		}

		CategoryPrefixVO vo = new CategoryPrefixVO();
		vo.setCategory_prefix(category_prefix);
		vo.setCategory_prefix_desc(category_prefix_desc);
		vo.setIs_code(is_code);

		// No explicit transaction is opened, because the insert is a single service call.
		try {
			categoryService.insertCategoryPrefix(vo);
		} catch (SQLException e) {
			LogUtil.printErrorBanner(logger, e.getMessage());
			rm.set(false, messageSource.getMessage("ui.common.error", null, null));
		}
		return rm.toJSONString();
	}
}
