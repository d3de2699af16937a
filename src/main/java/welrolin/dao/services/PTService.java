/*
 * Implements PTMapper as a Spring repository bean for pages and portlets. Every call fetches the
 * MyBatis proxy from the injected SqlSession and forwards to it. Reads return results unchanged
 * and let runtime exceptions pass. Each insert, update and delete catches any Exception and
 * rethrows it as SQLException with the original as cause, so the unchecked MyBatis errors match
 * the checked signature.
 */
package welrolin.dao.services;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import welrolin.dao.mappers.PTMapper;
import welrolin.dao.vos.PagePortletVO;
import welrolin.dao.vos.PageVO;
import welrolin.dao.vos.PortletVO;
import welrolin.dao.vos.SetPortletVO;

@Repository
public class PTService implements PTMapper {
	/**
	 * Spring injects this session. Without it, every method fails with NullPointerException inside
	 * getMapper.
	 */
	@Autowired
	private SqlSession sqlSession;
	
	/**
	 * Resolved per call instead of stored, so no proxy is kept between operations.
	 */
	private PTMapper getMapper() {
		return sqlSession.getMapper(PTMapper.class);
	}

	@Override
	public List<PageVO> selectPage(String user_id) {
		return getMapper().selectPage(user_id);
	}

	/**
	 * Returns null when no page has this id. Several matches raise a MyBatis exception that is not
	 * wrapped.
	 */
	@Override
	public PageVO getPage(Integer page_id) {
		return getMapper().getPage(page_id);
	}

	@Override
	public List<PortletVO> selectPagePortlet(Integer page_id) {
		return getMapper().selectPagePortlet(page_id);
	}

	@Override
	public List<PortletVO> selectPortlet() {
		return getMapper().selectPortlet();
	}

	@Override
	public PortletVO getPortlet(Integer portlet_id) {
		return getMapper().getPortlet(portlet_id);
	}

	/**
	 * The wrapping here is the same in every write below. For example, a constraint violation
	 * thrown by MyBatis as PersistenceException reaches the caller as SQLException, and getCause()
	 * returns that PersistenceException.
	 */
	@Override
	public void updatePagePortlet(PagePortletVO vo) throws SQLException {
		try {
			getMapper().updatePagePortlet(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updatePage(PageVO vo) throws SQLException {
		try {
			getMapper().updatePage(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void updatePortlet(PortletVO vo) throws SQLException {
		try {
			getMapper().updatePortlet(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * deletePage does not call deletePagePortlets or deletePagePortlet. Removing a page and its
	 * portlet links takes separate calls, and the caller chooses their order.
	 */
	@Override
	public void deletePage(PageVO vo) throws SQLException {
		try {
			getMapper().deletePage(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Takes the PageVO rather than a single link, so the links removed are those the mapped
	 * statement matches for that page.
	 */
	@Override
	public void deletePagePortlets(PageVO vo) throws SQLException {
		try {
			getMapper().deletePagePortlets(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deletePagePortlet(PagePortletVO vo) throws SQLException {
		try {
			getMapper().deletePagePortlet(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void deletePortlet(Integer portlet_id) throws SQLException {
		try {
			getMapper().deletePortlet(portlet_id);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void insertPage(PageVO vo) throws SQLException {
		try {
			getMapper().insertPage(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	@Override
	public void insertPagePortlet(PagePortletVO vo) throws SQLException {
		try {
			getMapper().insertPagePortlet(vo);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Forwards with no arguments; the mapped statement alone decides the new row's contents.
	 */
	@Override
	public void insertPortlet() throws SQLException {
		try {
			getMapper().insertPortlet();
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Reads are not wrapped, so a query failure here surfaces as the unchecked MyBatis exception.
	 */
	@Override
	public List<SetPortletVO> selectSetPortlet(Integer page_id) {
		return getMapper().selectSetPortlet(page_id);
	}
	
	
}
