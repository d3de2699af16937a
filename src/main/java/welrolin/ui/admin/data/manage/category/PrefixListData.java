/*
 * Returns the category prefixes for an admin grid as a JSON string. GridDataUtil copies the grid
 * request parameters onto an empty CategoryPrefixVO. That object then serves both as the query
 * filter and, together with the result rows, as the input for building the JSON reply.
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
import welrolin.dao.vos.CategoryPrefixVO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.GridDataUtil;

@Component("admin.data.manage.category.prefixlist")
public class PrefixListData implements IData {
	@Autowired
	private CategoryService categoryService;
	private static final Logger logger = LoggerFactory.getLogger(PrefixListData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		CategoryPrefixVO vo = new CategoryPrefixVO();
		// No other filter is set, so only the grid parameters narrow the query.
		vo = GridDataUtil.getParameters(parameters, vo);
		List<CategoryPrefixVO> list = categoryService.selectCategoryPrefix(vo);
		return GridDataUtil.toJSONObject(vo, list).toString();
	}

}
