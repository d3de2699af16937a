/*
 * Keeps a static registry of categories keyed by category id and builds a paging-ready SELECT over
 * a category's view with the MyBatis SQL builder.
 */
package welrolin.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.jdbc.SQL;
import org.json.JSONException;

import welrolin.dao.vos.CategoryVO;

public class CommonCategory {
	/**
	 * setCategories adds or replaces entries by id and never removes old ones.
	 */
	private static Map<String, CategoryVO> categories = new HashMap<String, CategoryVO>();

	public static void setCategories(List<CategoryVO> cats) {
		for (CategoryVO category : cats) {
			categories.put(category.getCategory_id(), category);
		}
	}

	public static CategoryVO getCategory(String category_id) {
		return categories.get(category_id); 
	}

	public static String selectQuery(CategoryVO param) throws JSONException {
		// The category must already be registered; an unknown id gives null and reading its view
		// name throws.
		CategoryVO category = getCategory(param.getCategory_id());
		SQL sql = new SQL() {{
			SELECT("*");
			FROM("(" + new SQL() {{
				// For a view of 3 rows, RNUM runs 1 to 3 and TOTAL_ROWS is 3 on every row.
				SELECT("ROWNUM AS RNUM, COUNT(*) OVER() AS TOTAL_ROWS, E.*");
				FROM("(" + new SQL() {{
					SELECT("*");
					FROM(category.getCategory_view_name());
				}} + ") E");
			}} + ")");
		}
		};

		return sql.toString();
	}
}
