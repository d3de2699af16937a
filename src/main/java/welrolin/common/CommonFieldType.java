/*
 * Defines reference-kind constants and a static registry of field types keyed by numeric id, which
 * can be exported as JSON.
 */
package welrolin.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import welrolin.dao.vos.CategoryFieldTypeVO;

public class CommonFieldType {
	// Referenced 타입들
	public final static String REF_AVIEW = "RWAV";		// 같은 카테고리의 뷰를 참조
	public final static String REF_CODE = "RWC";			// 코드와 연결
	public final static String REF_CODEM = "RWCM";		// 코드와 연결되고 복수선택 가능 (콤마로 구분)
	/**
	 * Filled by setFieldTypes, which adds or replaces by id and never removes entries.
	 */
	private static Map<Integer, CategoryFieldTypeVO> fieldTypes = new HashMap<Integer, CategoryFieldTypeVO>();

	public static void setFieldTypes(List<CategoryFieldTypeVO> list) {
		for (CategoryFieldTypeVO fieldType : list) {
			fieldTypes.put(fieldType.getField_type_id(), fieldType);
		}
	}

	public static CategoryFieldTypeVO getFieldType(Integer field_type_id) {
		return fieldTypes.get(field_type_id);
	}

	public static String getFieldTypeAlias(Integer field_type_id) {
		// Throws for an unregistered id, unlike getFieldType, which returns null.
		return fieldTypes.get(field_type_id).getField_type_alias();
	}

	public static JSONObject toJSONObject() {
		// Integer keys become string keys in the resulting JSON.
		return new JSONObject(fieldTypes);
	}
}
