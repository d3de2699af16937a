/*
 * Holds one field type row: a numeric id, a name and an alias. It renders those three values as
 * JSON and leaves out the paging and query fields it inherits from VOCommon.
 */
package welrolin.dao.vos;

import org.json.JSONObject;

/**
 * Entity : field type
 */
public class CategoryFieldTypeVO extends VOCommon {
	/** 필드타입아이디 */
	private Integer field_type_id;

	/** 필드타입명 */
	private String field_type_name;

	/** 필드타입별칭 */
	private String field_type_alias;

	public Integer getField_type_id() {
		return field_type_id;
	}

	public void setField_type_id(Integer field_type_id) {
		this.field_type_id = field_type_id;
	}

	public String getField_type_name() {
		return field_type_name;
	}

	public void setField_type_name(String field_type_name) {
		this.field_type_name = field_type_name;
	}

	public String getField_type_alias() {
		return field_type_alias;
	}

	public void setField_type_alias(String field_type_alias) {
		this.field_type_alias = field_type_alias;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// org.json drops a key whose value is null, so an unset id, name or alias is absent from
		// the output rather than present as null.
		json.put("field_type_id", field_type_id);
		json.put("field_type_name", field_type_name);
		json.put("field_type_alias", field_type_alias);
		return json;
	}
}
