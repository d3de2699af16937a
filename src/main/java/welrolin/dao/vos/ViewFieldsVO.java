/*
 * Holds a category id and view name with three CategoryFieldVO lists, fields, v_fields and
 * v_multi_fields. Each list starts as an empty ArrayList, and each getter returns a fresh empty
 * list when its field is null or empty, so callers can iterate without a null check.
 */
package welrolin.dao.vos;

import java.util.ArrayList;
import java.util.List;

public class ViewFieldsVO {
	private String category_view_name;
	private String category_id;
	private List<CategoryFieldVO> fields = new ArrayList<CategoryFieldVO>();
	private List<CategoryFieldVO> v_fields = new ArrayList<CategoryFieldVO>();
	private List<CategoryFieldVO> v_multi_fields = new ArrayList<CategoryFieldVO>();

	public String getCategory_view_name() {
		return category_view_name;
	}

	public void setCategory_view_name(String category_view_name) {
		this.category_view_name = category_view_name;
	}

	public List<CategoryFieldVO> getV_fields() {
		// The fresh list is detached: adding to it while the stored list is null or empty changes
		// nothing here; only a non-empty stored list is returned by reference.
		if(v_fields == null || v_fields.size() == 0) {
			return new ArrayList<CategoryFieldVO>();
		}
		return v_fields;
	}

	public void setV_multi_fields(List<CategoryFieldVO> v_multi_fields) {
		this.v_multi_fields = v_multi_fields;
	}
	
	public List<CategoryFieldVO> getV_multi_fields() {
		if(v_multi_fields == null || v_multi_fields.size() == 0) {
			return new ArrayList<CategoryFieldVO>();
		}
		return v_multi_fields;
	}
	
	public void setV_fields(List<CategoryFieldVO> v_fields) {
		this.v_fields = v_fields;
	}
	
	public List<CategoryFieldVO> getFields() {
		if(fields == null || fields.size() == 0) {
			return new ArrayList<CategoryFieldVO>();
		}
		return fields;
	}

	public void setFields(List<CategoryFieldVO> fields) {
		this.fields = fields;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
}
