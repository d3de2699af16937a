/*
 * Declares field and field-type operations for categories. There are three listings per category
 * id that differ in ordering, single and filtered lookups by example VO, and create, modify,
 * reorder and remove writes. Field types are removed by Integer id, but fields are removed by a
 * whole CategoryFieldVO.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;

import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.dao.vos.CategoryFieldVO;

public interface FieldMapper {
	/**
	 * Holds the MyBatis statement id for createCategoryField below, which is the interface's full
	 * name plus the method name. It can be used with SqlSession's string-keyed calls such as
	 * insert, as an alternative to the mapper proxy.
	 */
	final static String C_CATEGORY_FIELD = "welrolin.dao.mappers.FieldMapper.createCategoryField";

	List<CategoryFieldVO> getFields();
	List<CategoryFieldVO> selectCategoryFieldAll(String category_id);
	List<CategoryFieldVO> selectCategoryFieldAllSortByDataCol(String category_id);
	List<CategoryFieldVO> selectCategoryFieldAllSortByFieldID(String category_id);
	List<CategoryFieldVO> selectCategoryField(CategoryFieldVO vo);	
	CategoryFieldVO getCategoryField(CategoryFieldVO vo);	
	List<CategoryFieldTypeVO> selectCategoryFieldType(CategoryFieldTypeVO vo);
	List<CategoryFieldTypeVO> selectCategoryFieldTypeAll();
	void createCategoryFieldType(CategoryFieldTypeVO vo) throws SQLException;
	void createCategoryField(CategoryFieldVO vo) throws SQLException;
	void modifyCategoryFieldType(CategoryFieldTypeVO vo) throws SQLException;
	void modifyCategoryField(CategoryFieldVO vo) throws SQLException;
	void modifyCategoryFieldOrder(CategoryFieldVO vo) throws SQLException;
	void removeCategoryFieldType(Integer field_type_id) throws SQLException;
	void removeCategoryField(CategoryFieldVO vo) throws SQLException;
}
