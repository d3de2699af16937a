/*
 * Serves non-deleted categories for an admin grid as a JSON string, optionally filtered by prefix.
 * GridDataUtil copies the grid request parameters onto the query object, and that same object is
 * later passed with the result rows to build the response.
 */
package welrolin.ui.admin.data.manage.category;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.GridDataUtil;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.categorylist")
public class CategoryListData implements IData {
	@Autowired
	private CategoryService categoryService;
	private static final Logger logger = LoggerFactory.getLogger(CategoryListData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		// A missing prefix stays null rather than becoming an empty string.
		String prefix = StringUtil.getData(parameters.get("prefix"), null);
		CategoryVO vo = new CategoryVO();
		vo.setPrefix(prefix);
		// Fixing is_delete to N keeps rows marked as deleted out of the list.
		vo.setIs_delete("N");
		// The returned object is used from here on, because it is both the query filter and the
		// input to toJSONObject below.
		vo = GridDataUtil.getParameters(parameters, vo);

		List<CategoryVO> list = categoryService.selectCategory(vo);
		return GridDataUtil.toJSONObject(vo, list).toString();
	}

}
