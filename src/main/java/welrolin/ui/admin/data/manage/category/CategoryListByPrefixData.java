/*
 * Answers a prefix request parameter with the matching categories as a JSON string. The string has
 * the form {"options": [...]}, where each entry carries category_id and category_desc for a
 * selection list.
 */
package welrolin.ui.admin.data.manage.category;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.data.IData;
import welrolin.utils.StringUtil;

@Component("admin.data.manage.category.categorylistbyprefix")
public class CategoryListByPrefixData implements IData {
	@Autowired
	private CategoryService categoryService;

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		JSONObject root = new JSONObject();
		String prefix = StringUtil.getData(parameters.get("prefix"));
		JSONArray array = new JSONArray();
		// When the prefix is empty the query is skipped, but options is still written as an empty
		// array, so the client always receives the key.
		if (!"".equals(prefix)) {
			List<CategoryVO> lists = categoryService.selectCategoryByPrefix(prefix);
			for (CategoryVO vo : lists) {
				JSONObject item = new JSONObject();
				item.put("category_id", vo.getCategory_id());
				item.put("category_desc", vo.getCategory_desc());
				array.put(item);
			}
		}
		root.put("options", array);
		return root.toString();
	}

}
