/*
 * Looks up the category whose view name is given and passes its category id to the matching
 * DataManager read. Callers that know only a view name get the same rows as a read by id.
 */
package welrolin.dao.manager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.DataMapVO;

/**
 * DataManager's reads for a category named by its view name.
 */
@Repository
public class NamedDataManager {
	@Autowired
	private CategoryService categoryService;

	@Autowired
	private DataManager dataManager;

	/**
	 * Null when no category has this view name. The null id is then passed to DataManager
	 * unchanged.
	 */
	private String getCategoryId(String view_name) {
		CategoryVO category = categoryService.getCategoryByViewName(view_name);
		return category == null ? null : category.getCategory_id();
	}

	public List<DataMapVO> getDefaultData(String view_name, DataMapVO vo) {
		return dataManager.getDefaultData(getCategoryId(view_name), vo);
	}

	public List<DataMapVO> getData(String view_name) {
		return dataManager.getData(getCategoryId(view_name));
	}
}
