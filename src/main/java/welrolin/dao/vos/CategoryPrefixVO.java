package welrolin.dao.vos;

import java.sql.Timestamp;

import org.json.JSONObject;

import welrolin.utils.CalendarUtil;

/**
 * Entity : cmn_category_prefix Category 접두사
 * 
 * 접두사
 */
public class CategoryPrefixVO extends VOCommon {
	/* field */
	/** 접두사 */
	private String category_prefix;

	/** 접두사설명 */
	private String category_prefix_desc;

	/** 삭제여부 */
	private String is_delete;

	/** 등록일시 */
	private Timestamp doc;

	/** 수정일시 */
	private Timestamp dom;
	
	/** 코드여부 */
	private String is_code;

	/* get and set */
	
	/**
	 * @return the category_prefix
	 */
	public String getCategory_prefix() {
		return category_prefix;
	}

	/**
	 * @param category_prefix
	 *            the category_prefix to set
	 */
	public void setCategory_prefix(String category_prefix) {
		// The prefix is stored as given; no check is made for an empty or null value.
		this.category_prefix = category_prefix;
	}

	/**
	 * @return the category_prefix_desc
	 */
	public String getCategory_prefix_desc() {
		return category_prefix_desc;
	}

	/**
	 * @param category_prefix_desc
	 *            the category_prefix_desc to set
	 */
	public void setCategory_prefix_desc(String category_prefix_desc) {
		this.category_prefix_desc = category_prefix_desc;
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
		// Keys repeat the field names one for one, and org.json leaves out any key whose value is
		// null.
		JSONObject json = new JSONObject();
		json.put("category_prefix", category_prefix);
		json.put("category_prefix_desc", category_prefix_desc);
		json.put("is_delete", is_delete);
		// doc and dom are formatted by CalendarUtil.toKORFormat, as in the other category VOs, so
		// the JSON holds text, not Timestamp objects.
		json.put("doc", CalendarUtil.toKORFormat(doc));
		json.put("dom", CalendarUtil.toKORFormat(dom));
		// is_code is passed as its stored string, not converted to a boolean.
		json.put("is_code", is_code);
		return json;
	}

}
