/*
 * Caches category fields in a static map from category id to its field list. The map is filled
 * from FieldService, and a field can be found by numeric id or by name.
 */
package welrolin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldVO;

public class CommonField {
	private static Map<String,List<CategoryFieldVO>> fields = new HashMap<String,List<CategoryFieldVO>>();

	public static CategoryFieldVO getField(String category_id, int field_id) {
		// An unregistered category id gives a null list and the loop throws; a field not in the
		// list returns null.
		List<CategoryFieldVO> lists = fields.get(category_id);
		for(CategoryFieldVO vo : lists) {
			if(vo.getField_id() == field_id) {
				return vo;
			}
		}

		return null;
	}

	public static CategoryFieldVO getField(String category_id, String field_name) {
		List<CategoryFieldVO> lists = fields.get(category_id);
		for(CategoryFieldVO vo : lists) {
			if(vo.getField_name().equals(field_name)) {
				return vo;
			}
		}

		return null;
	}

	public static List<CategoryFieldVO> getFields(String category_id) {
		return fields.get(category_id);
	}

	/**
	 * Only ids present in the new data are replaced; other categories keep their old lists.
	 */
	public static void refresh(FieldService fieldService) {
		setFields(fieldService.getFields());
	}

	public static void setFields(List<CategoryFieldVO> fieldData) {
		String category_id="";
		// Rows are grouped by runs of equal category id, so input should be sorted by it. For ids
		// A, A, B the lists are A with two fields and B with one. For A, B, A, the last row opens
		// a fresh list and A ends with that row only.
		for (CategoryFieldVO field : fieldData) {
			if (category_id.equals(field.getCategory_id()) == false) {
				category_id = field.getCategory_id();
				List<CategoryFieldVO> fieldList = new ArrayList<CategoryFieldVO>();
				fields.put(category_id, fieldList);
			}
			List<CategoryFieldVO> tempList = fields.get(category_id);
			tempList.add(field);
			fields.put(category_id, tempList);
		}
	}
}
