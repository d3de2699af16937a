/*
 * Forwards category field and field type operations to the FieldMapper of the injected SqlSession.
 * Several list reads take a category id, and others filter by a VO. Creating or modifying a field
 * type first writes the row, then reads every type back and stores the whole list through
 * CommonFieldType.setFieldTypes. The write must come first so the re-read includes it.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.common.CommonFieldType;
import welrolin.dao.mappers.FieldMapper;
import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.dao.vos.CategoryFieldVO;

/**
 * One mapper call per method on the injected session. Writes wrap their failures; reads do not.
 * A created or modified field type is handed on to CommonFieldType.
 */
@Repository
public class FieldService implements FieldMapper {
	@Autowired
	private SqlSession sqlSession;

	private FieldMapper getMapper() {
		return sqlSession.getMapper(FieldMapper.class);
	}

	@Override
	public List<CategoryFieldVO> getFields() {
		return getMapper().getFields();
	}

	/**
	 * The full field list of one category, as used by ViewManager when it rebuilds a view.
	 */
	@Override
	public List<CategoryFieldVO> selectCategoryFieldAll(String category_id) {
		return getMapper().selectCategoryFieldAll(category_id);
	}

	/**
	 * Same category id input as selectCategoryFieldAll, but a separate mapper statement. Which
	 * order each variant returns is decided in the mapper.
	 */
	@Override
	public List<CategoryFieldVO> selectCategoryFieldAllSortByDataCol(String category_id) {
		return getMapper().selectCategoryFieldAllSortByDataCol(category_id);
	}

	@Override
	public List<CategoryFieldVO> selectCategoryFieldAllSortByFieldID(String category_id) {
		return getMapper().selectCategoryFieldAllSortByFieldID(category_id);
	}

	@Override
	public List<CategoryFieldVO> selectCategoryField(CategoryFieldVO vo) {
		return getMapper().selectCategoryField(vo);
	}

	@Override
	public CategoryFieldVO getCategoryField(CategoryFieldVO vo) {
		return getMapper().getCategoryField(vo);
	}

	@Override
	public List<CategoryFieldTypeVO> selectCategoryFieldType(CategoryFieldTypeVO vo) {
		return getMapper().selectCategoryFieldType(vo);
	}

	@Override
	public List<CategoryFieldTypeVO> selectCategoryFieldTypeAll() {
		return getMapper().selectCategoryFieldTypeAll();
	}

	@Override
	public void createCategoryFieldType(CategoryFieldTypeVO vo) throws SQLException {
		try {
			getMapper().createCategoryFieldType(vo);
			// Reads the whole type list back after the insert so the new type is in it. If this
			// re-read or the hand-off fails, the failure is wrapped as SQLException too, even
			// though the insert call has already returned.
			CommonFieldType.setFieldTypes(selectCategoryFieldTypeAll());
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void createCategoryField(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().createCategoryField(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void modifyCategoryFieldType(CategoryFieldTypeVO vo) throws SQLException {
		try {
			getMapper().modifyCategoryFieldType(vo);
			// Refreshes the shared list after the update so a renamed type or alias is seen
			// through CommonFieldType. A failure here is wrapped the same way as one from the
			// update itself.
			CommonFieldType.setFieldTypes(selectCategoryFieldTypeAll());
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void modifyCategoryField(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().modifyCategoryField(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void modifyCategoryFieldOrder(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().modifyCategoryFieldOrder(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void removeCategoryFieldType(Integer field_type_id) throws SQLException {
		try {
			// Only the row is removed. This method does not call CommonFieldType.setFieldTypes, so
			// the list held there is left as it was.
			getMapper().removeCategoryFieldType(field_type_id);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void removeCategoryField(CategoryFieldVO vo) throws SQLException {
		try {
			getMapper().removeCategoryField(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

}
