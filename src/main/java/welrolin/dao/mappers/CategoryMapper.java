/*
 * Declares category operations. They cover category prefixes, categories looked up by id, prefix
 * or view name, and view statements built from ViewFieldsVO and CategoryRenameVO. CategoryService
 * implements this interface by forwarding each call to the proxy that MyBatis's
 * SqlSession.getMapper returns for this same interface.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;

import welrolin.dao.vos.CategoryPrefixVO;
import welrolin.dao.vos.CategoryRenameVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.ViewFieldsVO;

public interface CategoryMapper {
	CategoryPrefixVO getCategoryPrefix(String category_prefix);
	List<CategoryPrefixVO> selectCategoryPrefixAll();
	List<CategoryPrefixVO> selectCategoryPrefixNoCode();
	List<CategoryVO> selectCodeCategory();
	List<CategoryVO> selectCategoryByPrefix(String category_prefix);
	List<CategoryPrefixVO> selectCategoryPrefix(CategoryPrefixVO vo);
	List<CategoryVO> selectCategory(CategoryVO vo);
	CategoryVO getCategory(String category_id);
	CategoryVO getCategoryByViewName(String category_view_name);
	String getCategoryID(String category_prefix);
	void insertCategoryPrefix(CategoryPrefixVO vo) throws SQLException;
	void insertCategory(CategoryVO vo) throws SQLException;
	void updateCategoryPrefix(CategoryPrefixVO vo) throws SQLException;
	void deleteCategoryPrefix(String category_prefix) throws SQLException;
	void updateCategory(CategoryVO vo) throws SQLException;
	void deleteCategory(String category_id) throws SQLException;
	/**
	 * Only the write methods declare SQLException. This covers inserts, updates, deletes and the
	 * three view statements; the reads declare no checked exception.
	 */
	void createView(ViewFieldsVO vo) throws SQLException;
	void createCodeView(ViewFieldsVO vo) throws SQLException;
	void renameView(CategoryRenameVO vo) throws SQLException;
}
