/*
 * Declares page and portlet storage: pages are listed per user id, portlets per page id, and
 * page-to-portlet links go through PagePortletVO. Pages, portlets and links each have insert,
 * update and delete. PTService forwards every call to the MyBatis proxy for this interface.
 */
package welrolin.dao.mappers;

import java.sql.SQLException;
import java.util.List;

import welrolin.dao.vos.PagePortletVO;
import welrolin.dao.vos.PageVO;
import welrolin.dao.vos.PortletVO;
import welrolin.dao.vos.SetPortletVO;

public interface PTMapper {
	List<PageVO> selectPage(String user_id);
	PageVO getPage(Integer page_id);
	List<PortletVO> selectPagePortlet(Integer page_id);
	List<PortletVO> selectPortlet();
	PortletVO getPortlet(Integer portlet_id);
	List<SetPortletVO> selectSetPortlet(Integer page_id);
	void updatePagePortlet(PagePortletVO vo) throws SQLException;
	void updatePage(PageVO vo) throws SQLException;
	void updatePortlet(PortletVO vo) throws SQLException;
	void deletePage(PageVO vo) throws SQLException;
	void deletePagePortlets(PageVO vo) throws SQLException;
	void deletePagePortlet(PagePortletVO vo) throws SQLException;
	void deletePortlet(Integer portlet_id) throws SQLException;
	void insertPage(PageVO vo) throws SQLException;
	void insertPagePortlet(PagePortletVO vo) throws SQLException;
	/**
	 * Takes no argument, so the row it adds is defined entirely by the mapped statement.
	 */
	void insertPortlet() throws SQLException;
}
