package welrolin.dao.vos;

/**
 * Entity : cmn_category Category
 */
public class CategoryRenameVO {
	/**
	 * 기존카테고리명
	 */
	private String old_category_view_name;

	/**
	 * 신규카테고리명
	 */
	private String new_category_view_name;

	/**
	 * @return the old_category_view_name
	 */
	public String getOld_category_view_name() {
		// Holds an old and a new view name as a pair. It does not extend VOCommon, has no JSON
		// form, and checks neither value.
		return old_category_view_name;
	}

	/**
	 * @param old_category_view_name
	 *            the old_category_view_name to set
	 */
	public void setOld_category_view_name(String old_category_view_name) {
		this.old_category_view_name = old_category_view_name;
	}

	/**
	 * @return the new_category_view_name
	 */
	public String getNew_category_view_name() {
		return new_category_view_name;
	}

	/**
	 * @param new_category_view_name the new_category_view_name to set
	 */
	public void setNew_category_view_name(String new_category_view_name) {
		this.new_category_view_name = new_category_view_name;
	}
}
