/*
 * Mutable bean for one page record: Integer page_id and page_type, String user_id and page_title,
 * with plain getters and setters that store and return values unchanged and accept null.
 */
package welrolin.dao.vos;

public class PageVO {
	private Integer page_id;
	private String user_id;
	private String page_title;
	private Integer page_type;
	
	public Integer getPage_id() {
		return page_id;
	}
	public void setPage_id(Integer page_id) {
		this.page_id = page_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getPage_title() {
		return page_title;
	}
	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}
	public Integer getPage_type() {
		return page_type;
	}
	public void setPage_type(Integer page_type) {
		this.page_type = page_type;
	}
}
