/*
 * Mutable bean pairing a page_id with a portlet_id and a portlet_order value, all nullable Integer
 * wrappers exposed through plain getters and setters with no checks.
 */
package welrolin.dao.vos;

public class PagePortletVO {
	private Integer page_id;
	private Integer portlet_id;
	private Integer portlet_order;
	
	public Integer getPage_id() {
		return page_id;
	}
	public void setPage_id(Integer page_id) {
		this.page_id = page_id;
	}
	public Integer getPortlet_id() {
		return portlet_id;
	}
	public void setPortlet_id(Integer portlet_id) {
		this.portlet_id = portlet_id;
	}
	public Integer getPortlet_order() {
		return portlet_order;
	}
	public void setPortlet_order(Integer portlet_order) {
		this.portlet_order = portlet_order;
	}
}
