package welrolin.dao.vos;

import java.sql.Timestamp;

import org.json.JSONObject;

import welrolin.utils.CalendarUtil;

/**
 * Entity : cmn_category Category
 */
public class CategoryVO extends VOCommon {
	/** 카테고리아이디 */
	private String category_id;

	/** 카테고리설명 */
	private String category_desc;

	/** 카테고리화면명 */
	private String category_view_name;

	/** 카테고리SQL명 */
	private String category_sql;

	/** 접두사 */
	private String prefix;

	/** 삭제여부 */
	private String is_delete;

	/** 코드여부 */
	private String is_code;

	/** 등록일시 */
	private Timestamp doc;

	/** 수정일시 */
	private Timestamp dom;

	/* get and set */
	
	/**
	 * @return the category_id
	 */
	public String getCategory_id() {
		return category_id;
	}

	/**
	 * @param category_id
	 *            the category_id to set
	 */
	public void setCategory_id(String category_id) {
		// Setters store values as given, with no trimming, null check or format check.
		this.category_id = category_id;
	}

	/**
	 * @return the category_desc
	 */
	public String getCategory_desc() {
		return category_desc;
	}

	/**
	 * @param category_desc
	 *            the category_desc to set
	 */
	public void setCategory_desc(String category_desc) {
		this.category_desc = category_desc;
	}

	/**
	 * @return the category_view_name
	 */
	public String getCategory_view_name() {
		return category_view_name;
	}

	/**
	 * @param category_view_name
	 *            the category_view_name to set
	 */
	public void setCategory_view_name(String category_view_name) {
		this.category_view_name = category_view_name;
	}

	/**
	 * @return the category_sql
	 */
	public String getCategory_sql() {
		return category_sql;
	}

	/**
	 * @param category_sql
	 *            the category_sql to set
	 */
	public void setCategory_sql(String category_sql) {
		this.category_sql = category_sql;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return prefix;
	}

	/**
	 * @param prefix
	 *            the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the is_delete
	 */
	public String getIs_delete() {
		return is_delete;
	}

	/**
	 * @param is_delete
	 *            the is_delete to set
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
	 * @param doc
	 *            the doc to set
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
	 * @param dom
	 *            the dom to set
	 */
	public void setDom(Timestamp dom) {
		this.dom = dom;
	}
	
	/**
	 * @return the is_code
	 */
	public String getIs_code() {
		return is_code;
	}

	/**
	 * @param is_code the is_code to set
	 */
	public void setIs_code(String is_code) {
		this.is_code = is_code;
	}

	@Override
	public JSONObject toJSONObject() {
		// Every field except prefix is written out; prefix is available only through getPrefix.
		JSONObject json = new JSONObject();
		// org.json leaves out keys whose value is null, so unset fields do not appear.
		json.put("category_id", category_id);
		json.put("category_desc", category_desc);
		json.put("category_view_name", category_view_name);
		// category_sql is copied into the JSON as its stored text, unchanged.
		json.put("category_sql", category_sql);
		json.put("is_delete", is_delete);
		// is_delete and is_code stay strings; no boolean conversion is done here.
		json.put("is_code", is_code);
		// doc and dom use the same CalendarUtil.toKORFormat as the other category VOs.
		json.put("doc", CalendarUtil.toKORFormat(doc));
		json.put("dom", CalendarUtil.toKORFormat(dom));
		return json;
	}

}
