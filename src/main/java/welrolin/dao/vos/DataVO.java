/*
 * Mutable bean carrying one record of a category: its category_id, data_id and parent_data_id, a
 * group of code fields (original_code_cd, code_cd, code_prnt_cd, code_value, code_order,
 * code_use), an is_delete flag held as a String, two Timestamps and a list of CategoryFieldVO. It
 * holds no logic; every accessor reads or writes its field directly, and all fields are null until
 * set.
 */
package welrolin.dao.vos;

import java.sql.Timestamp;
import java.util.List;

public class DataVO {
    private String category_id;
    private Integer data_id;
    /**
     * Integer wrappers here and in code_order let null stand apart from 0; unboxing a null value
     * in a caller throws NullPointerException.
     */
    private Integer parent_data_id;
    private String original_code_cd;
    private String code_cd;
    private String code_prnt_cd;
    private String code_value;
    private Integer code_order;
    private String code_use;
    private String is_delete;
    /**
     * Timestamp is mutable and is stored and returned by reference, so changing the object outside
     * this bean changes the record too.
     */
    private Timestamp doc;
    private Timestamp dom;
    /**
     * Not initialised, so getFields returns null until setFields is called, unlike ViewFieldsVO
     * whose lists start empty.
     */
    private List<CategoryFieldVO> fields;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public Integer getData_id() {
        return data_id;
    }

    public void setData_id(Integer data_id) {
        this.data_id = data_id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public Timestamp getDoc() {
        return doc;
    }

    public void setDoc(Timestamp doc) {
        this.doc = doc;
    }

    public Timestamp getDom() {
        return dom;
    }

    public void setDom(Timestamp dom) {
        this.dom = dom;
    }

    public List<CategoryFieldVO> getFields() {
        return fields;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getFields.
     */
    public void setFields(List<CategoryFieldVO> fields) {
        this.fields = fields;
    }

    public String getCode_cd() {
        return code_cd;
    }

    public void setCode_cd(String code_cd) {
        this.code_cd = code_cd;
    }

    public String getCode_prnt_cd() {
        return code_prnt_cd;
    }

    public void setCode_prnt_cd(String code_prnt_cd) {
        this.code_prnt_cd = code_prnt_cd;
    }

    public String getCode_value() {
        return code_value;
    }

    public void setCode_value(String code_value) {
        this.code_value = code_value;
    }

    public Integer getCode_order() {
        return code_order;
    }

    public void setCode_order(Integer code_order) {
        this.code_order = code_order;
    }

    public Integer getParent_data_id() {
        return parent_data_id;
    }

    public void setParent_data_id(Integer parent_data_id) {
        this.parent_data_id = parent_data_id;
    }

    public String getCode_use() {
        return code_use;
    }

    public void setCode_use(String code_use) {
        this.code_use = code_use;
    }

	public String getOriginal_code_cd() {
		return original_code_cd;
	}

	public void setOriginal_code_cd(String original_code_cd) {
		this.original_code_cd = original_code_cd;
	}
}
