/*
 * Implements CategoryMapper as a Spring repository bean. On each call it looks up the MyBatis
 * mapper proxy for the same interface and forwards the arguments and result unchanged. Read
 * methods pass results and any runtime exception straight through. Write methods catch every
 * Exception and rethrow it wrapped in SQLException, so callers see one checked type with the
 * original as cause. The injected SqlSession is the only state.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.CategoryMapper;
import welrolin.dao.vos.CategoryPrefixVO;
import welrolin.dao.vos.CategoryRenameVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.dao.vos.ViewFieldsVO;

@Repository
public class CategoryService implements CategoryMapper {
	/**
	 * Spring injects this session. If the class is instantiated with new outside the container, it
	 * stays null and every getMapper call throws NullPointerException.
	 */
	@Autowired
	private SqlSession sqlSession;
	
	/**
	 * Resolves the proxy anew on every call instead of caching it, so each operation uses whatever
	 * the injected session returns at that moment.
	 */
	private CategoryMapper getMapper() {
		return sqlSession.getMapper(CategoryMapper.class);
	}

	@Override
	public CategoryPrefixVO getCategoryPrefix(String category_prefix) {
		return getMapper().getCategoryPrefix(category_prefix);
	}

	@Override
	public List<CategoryVO> selectCategory(CategoryVO vo) {
		return getMapper().selectCategory(vo);
	}
	
	@Override
	public List<CategoryPrefixVO> selectCategoryPrefix(CategoryPrefixVO vo) {
		return getMapper().selectCategoryPrefix(vo);
	}

	@Override
	public void insertCategoryPrefix(CategoryPrefixVO vo) throws SQLException {
		// Catching Exception rather than SQLException is needed because MyBatis reports database
		// errors as unchecked PersistenceException. For example, a duplicate-prefix failure
		// becomes a checked SQLException whose getCause() is the MyBatis exception. Without this
		// catch it would escape unchecked despite the throws clause.
		try {
			getMapper().insertCategoryPrefix(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updateCategoryPrefix(CategoryPrefixVO vo) throws SQLException {
		try {
			getMapper().updateCategoryPrefix(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deleteCategoryPrefix(String category_prefix) throws SQLException {
		try {
			getMapper().deleteCategoryPrefix(category_prefix);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public List<CategoryPrefixVO> selectCategoryPrefixAll() {
		return getMapper().selectCategoryPrefixAll();
	}

	@Override
	public CategoryVO getCategory(String category_id) {
		return getMapper().getCategory(category_id);
	}

	@Override
	public void insertCategory(CategoryVO vo) throws SQLException {
		try {
			getMapper().insertCategory(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updateCategory(CategoryVO vo) throws SQLException {
		try {
			getMapper().updateCategory(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Deletion is by id alone; this class removes no dependent rows or views, so any cleanup must
	 * be issued by the caller.
	 */
	@Override
	public void deleteCategory(String category_id) throws SQLException {
		try {
			getMapper().deleteCategory(category_id);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * createView and createCodeView take the same ViewFieldsVO and differ only in which mapped
	 * statement runs. Both get the same exception wrapping.
	 */
	@Override
	public void createView(ViewFieldsVO vo) throws SQLException {
		try {
			getMapper().createView(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	@Override
	public void createCodeView(ViewFieldsVO vo) throws SQLException {
		try {
			getMapper().createCodeView(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Returns null when no row matches, as MyBatis does for a single result with no rows. More
	 * than one matching row raises TooManyResultsException, unwrapped.
	 */
	@Override
	public String getCategoryID(String category_prefix) {
		return getMapper().getCategoryID(category_prefix);
	}

	@Override
	public List<CategoryVO> selectCategoryByPrefix(String category_prefix) {
		return getMapper().selectCategoryByPrefix(category_prefix);
	}

	/**
	 * Passes the whole CategoryRenameVO to the mapped statement; any failure, such as a missing
	 * view, reaches the caller as SQLException.
	 */
	@Override
	public void renameView(CategoryRenameVO vo) throws SQLException {
		try {
			getMapper().renameView(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public List<CategoryPrefixVO> selectCategoryPrefixNoCode() {
		return getMapper().selectCategoryPrefixNoCode();
	}

	@Override
	public List<CategoryVO> selectCodeCategory() {
		return getMapper().selectCodeCategory();
	}

	/**
	 * A single-result read like getCategory: null when no category has this view name.
	 */
	@Override
	public CategoryVO getCategoryByViewName(String category_view_name) {
		return getMapper().getCategoryByViewName(category_view_name);
	}

}
