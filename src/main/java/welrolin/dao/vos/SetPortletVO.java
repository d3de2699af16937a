/*
 * Mutable bean holding the same portlet fields as PortletVO plus a page_portlet_id and an
 * html_sources string, so one object can carry a portlet, its placement id and its text together.
 * It has no logic; each getter returns the stored value, null until set.
 */
package welrolin.dao.vos;

public class SetPortletVO {
	private Integer portlet_id;
	private String portlet_title;
	private String portlet_url;
	private Integer portlet_type;
	/**
	 * Kept apart from portlet_id; nothing here checks that the two ids relate to each other.
	 */
	private Integer page_portlet_id;
	private Integer portlet_order;
	/**
	 * Stored exactly as given; no escaping or length check happens in this class.
	 */
	private String html_sources;
	
	public Integer getPortlet_id() {
		return portlet_id;
	}
	public void setPortlet_id(Integer portlet_id) {
		this.portlet_id = portlet_id;
	}
	public String getPortlet_title() {
		return portlet_title;
	}
	public void setPortlet_title(String portlet_title) {
		this.portlet_title = portlet_title;
	}
	public String getPortlet_url() {
		return portlet_url;
	}
	public void setPortlet_url(String portlet_url) {
		this.portlet_url = portlet_url;
	}
	public Integer getPortlet_type() {
		return portlet_type;
	}
	public void setPortlet_type(Integer portlet_type) {
		this.portlet_type = portlet_type;
	}
	public Integer getPage_portlet_id() {
		return page_portlet_id;
	}
	public void setPage_portlet_id(Integer page_portlet_id) {
		this.page_portlet_id = page_portlet_id;
	}
	public Integer getPortlet_order() {
		return portlet_order;
	}
	public void setPortlet_order(Integer portlet_order) {
		this.portlet_order = portlet_order;
	}
	public String getHtml_sources() {
		return html_sources;
	}
	public void setHtml_sources(String html_sources) {
		this.html_sources = html_sources;
	}
}
