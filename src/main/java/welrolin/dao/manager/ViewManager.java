/*
 * Rebuilds a category's database view from its current field list. Creating and modifying both go
 * through replaceView, which reads all of the category's fields and asks CategoryService for a
 * code view or a plain view. Removing a view is handed to CategoryService as a rename.
 */
package welrolin.dao.manager;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.services.CategoryService;
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryRenameVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.ViewFieldsVO;

/**
 * Keeps each category's view in step with its fields: over the data table, or the code table for a
 * code category.
 */
@Repository
public class ViewManager {
	@Autowired
	private CategoryService categoryService;

	@Autowired
	private FieldService fieldService;

	private void replaceView(CategoryVO category) throws SQLException {
		ViewFieldsVO vo = new ViewFieldsVO();
		vo.setCategory_id(category.getCategory_id());
		vo.setCategory_view_name(category.getCategory_view_name());
		vo.setFields(fieldService.selectCategoryFieldAll(category.getCategory_id()));
		// Only the exact value "Y" picks the code view. Null, "y" or any other value gets the
		// plain view.
		if ("Y".equals(category.getIs_code())) {
			categoryService.createCodeView(vo);
		} else {
			categoryService.createView(vo);
		}
	}

	public void createView(CategoryVO category) throws SQLException {
		replaceView(category);
	}

	public void modifyView(String category_id) throws SQLException {
		// The category is reloaded by id, so the rebuild uses its stored view name and code flag.
		// If no category has this id, the null result fails with a NullPointerException inside
		// replaceView before any view call is made.
		replaceView(categoryService.getCategory(category_id));
	}

	public void deleteView(CategoryRenameVO vo) throws SQLException {
		categoryService.renameView(vo);
	}
}
