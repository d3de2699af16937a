package welrolin.dao.vos;

import java.sql.Timestamp;

import org.json.JSONObject;

import welrolin.utils.CalendarUtil;

/**
 * Entity : cmn_category_field Category,Field
 * 
 * 카테고리 필드
 */
public class CategoryFieldVO extends VOCommon {
	/**
	 * 카테고리아이디
	 */
	private String category_id;
	
	/**
	 * 필드아이디
	 */
	private Integer field_id;
	
	/**
	 * 필드명
	 */
	private String field_name;
	
	/**
	 * 한글 필드명
	 */
	private String field_kor_name;
	
	/**
	 * 필드타입아이디 
	 */
	private Integer field_type_id;
	
	/**
	 * 필드타입명
	 */
	private String field_type_name;
	
	/**
	 * 필드컬럼구분
	 */
	private String field_col_div;
	
	/**
	 * 필드화면순서
	 */
	private Integer field_ui_order;
	
	/**
	 * 삭제여부
	 */
	private String is_delete;
	
	/**
	 * 등록일시
	 */
	private Timestamp doc;
	
	/**
	 * 수정일시
	 */
	private Timestamp dom;
	
	/**
	 * 외래키
	 */
	private String is_ref;
	
	/**
	 * 필드타입별칭
	 */
	private String field_type_alias;
	
	/**
	 * 필드데이터
	 */
	private String field_data;

	/**
	 * @return the category_id
	 */
	public String getCategory_id() {
		return category_id;
	}

	/**
	 * @param category_id the category_id to set
	 */
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	/**
	 * @return the field_id
	 */
	public Integer getField_id() {
		// field_id is an Integer, so an unset id comes back as null rather than 0.
		return field_id;
	}

	/**
	 * @param field_id the field_id to set
	 */
	public void setField_id(Integer field_id) {
		this.field_id = field_id;
	}

	/**
	 * @return the field_name
	 */
	public String getField_name() {
		return field_name;
	}

	/**
	 * @param field_name the field_name to set
	 */
	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	/**
	 * @return the field_kor_name
	 */
	public String getField_kor_name() {
		return field_kor_name;
	}

	/**
	 * @param field_kor_name the field_kor_name to set
	 */
	public void setField_kor_name(String field_kor_name) {
		this.field_kor_name = field_kor_name;
	}

	/**
	 * @return the field_type_id
	 */
	public Integer getField_type_id() {
		return field_type_id;
	}

	/**
	 * @param field_type_id the field_type_id to set
	 */
	public void setField_type_id(Integer field_type_id) {
		this.field_type_id = field_type_id;
	}

	/**
	 * @return the field_col_div
	 */
	public String getField_col_div() {
		return field_col_div;
	}

	/**
	 * @param field_col_div the field_col_div to set
	 */
	public void setField_col_div(String field_col_div) {
		this.field_col_div = field_col_div;
	}

	/**
	 * @return the field_ui_order
	 */
	public Integer getField_ui_order() {
		return field_ui_order;
	}

	/**
	 * @param field_ui_order the field_ui_order to set
	 */
	public void setField_ui_order(Integer field_ui_order) {
		this.field_ui_order = field_ui_order;
	}

	/**
	 * @return the is_delete
	 */
	public String getIs_delete() {
		return is_delete;
	}

	/**
	 * @param is_delete the is_delete to set
	 */
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	/**
	 * @return the doc
	 */
	public Timestamp getDoc() {
		return doc;
	}

	/**
	 * @param doc the doc to set
	 */
	public void setDoc(Timestamp doc) {
		this.doc = doc;
	}

	/**
	 * @return the dom
	 */
	public Timestamp getDom() {
		return dom;
	}

	/**
	 * @param dom the dom to set
	 */
	public void setDom(Timestamp dom) {
		this.dom = dom;
	}

	/**
	 * @return the field_type_name
	 */
	public String getField_type_name() {
		return field_type_name;
	}

	/**
	 * @param field_type_name the field_type_name to set
	 */
	public void setField_type_name(String field_type_name) {
		this.field_type_name = field_type_name;
	}

	/**
	 * @return the is_ref
	 */
	public String getIs_ref() {
		return is_ref;
	}

	/**
	 * @param is_ref the is_ref to set
	 */
	public void setIs_ref(String is_ref) {
		this.is_ref = is_ref;
	}

	/**
	 * @return the field_type_alias
	 */
	public String getField_type_alias() {
		return field_type_alias;
	}

	/**
	 * @param field_type_alias the field_type_alias to set
	 */
	public void setField_type_alias(String field_type_alias) {
		this.field_type_alias = field_type_alias;
	}

	/**
	 * @return the field_data
	 */
	public String getField_data() {
		return field_data;
	}

	/**
	 * @param field_data the field_data to set
	 */
	public void setField_data(String field_data) {
		this.field_data = field_data;
	}

	/* (비Javadoc)
	 * @see welrolin.dao.vos.VOCommon#toJSONObject()
	 */
	@Override
	public JSONObject toJSONObject() {
		// Every field except field_data is written out; field_data is reachable only through its
		// getter.
		JSONObject json = new JSONObject();
		// A null value makes org.json leave the key out, so an absent key means the field was
		// never set.
		json.put("category_id", category_id);
		// Integer ids and the screen order are written as JSON numbers, not strings.
		json.put("field_id", field_id);
		json.put("field_name", field_name);
		json.put("field_kor_name", field_kor_name);
		json.put("field_type_id", field_type_id);
		// field_type_name and field_type_alias are kept apart from field_type_id; nothing here
		// checks that they agree.
		json.put("field_type_name", field_type_name);
		json.put("field_col_div", field_col_div);
		// field_ui_order is only carried here; this class sorts nothing by it.
		json.put("field_ui_order", field_ui_order);
		// is_delete and is_ref are passed as their stored text; this class does not turn them into
		// booleans.
		json.put("is_delete", is_delete);
		// Both timestamps go through CalendarUtil.toKORFormat, the same helper the other category
		// VOs use, so their dates share one format.
		json.put("doc", CalendarUtil.toKORFormat(doc));
		json.put("dom", CalendarUtil.toKORFormat(dom));
		json.put("is_ref", is_ref);
		json.put("field_type_alias", field_type_alias);
		return json;
	}
	
	
}
