/*
 * Manages a category's field definitions. It adds data or code fields, deletes, edits and reorders
 * them, and describes them as grid column JSON. Each write method opens a transaction through
 * txManager and changes field rows through FieldService. Data fields also get physical columns and
 * data changes through DataService. replaceView runs before the commit, so the category's view and
 * the CommonField cache follow each change. Any failure rolls the transaction back and is rethrown
 * wrapped in an SQLException. Field slots carry a two-digit column number, which getColumnNumber
 * reads back from the name.
 */
package welrolin.dao.manager;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import welrolin.common.CommonField;
import welrolin.common.CommonFieldType;
import welrolin.dao.services.CategoryService;
import welrolin.dao.services.DataService;
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.utils.SQLBuilder;
import welrolin.utils.StringUtil;

@Repository
public class FieldManager {
	
	@Autowired
	private SqlSession sqlSession;
	
	@Autowired
	private FieldService fieldService;
	
	@Autowired
	private DataService dataService;
	
	@Autowired
	private CategoryService categoryService;
	
	@Autowired
	private ViewManager viewManager;
	
	@Autowired
	private MessageManager message;
	
	@Autowired
	private PlatformTransactionManager txManager;
	
	/**
	 * Upper bound on the data column number addField may assign; a computed column 51 is refused.
	 */
	private int MAX_FIELD_CNT = 50;
	
	// Column names look like PREFIX_XX_NN; returns NN
	private int getColumnNumber(String col_div) {
		String[] tmp = col_div.split("\\_");
		// For "DATA_COL_07" the third part is "07", which parses to 7; a name with fewer than
		// three underscore-separated parts makes the index access throw.
		return Integer.parseInt(tmp[2]);
	}

	/**
	 * Rebuilds the category's view, then reloads the CommonField cache from fieldService; each
	 * write method calls this last inside its transaction so both reflect the updated field rows.
	 */
	private void replaceView(String category_id) throws SQLException {
		viewManager.modifyView(category_id);
		CommonField.refresh(fieldService);
	}
	
	public void addField(CategoryFieldVO fieldVO) throws SQLException {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = txManager.getTransaction(def);
		
		try {
			List<CategoryFieldVO> fields = fieldService.selectCategoryFieldAllSortByDataCol(fieldVO.getCategory_id());
			
			int columnNumber = -1;
			int max_ui_order = 0;
			int max_field_id = 0;
			// Use the first unused column number, or the next one after the last
			if(!fields.isEmpty()) {
				// Relies on fields arriving in ascending column order: position i should hold
				// column i+1, so the first position holding a larger number marks a free slot.
				// With columns 1, 2, 4 the check hits at i=2 (4 > 3) and column 3 is reused; with
				// 1, 2, 3 there is no gap and column 4 follows.
				for(int i = 0; i < fields.size(); i++) {
					CategoryFieldVO field = fields.get(i);
					if(getColumnNumber(field.getField_col_div()) > i + 1) {
						columnNumber = i + 1;
						break;
					}
				}
				
				if(columnNumber == -1)
					columnNumber = fields.size() + 1;
			} else {
				columnNumber = 1;
			}
			// Starts at 1 when the new field is itself RWAV, and each existing RWAV field adds
			// one, so a total above one means the category would end up with two RWAV fields and
			// the add is refused.
			int countRWAV = CommonFieldType.getFieldTypeAlias(fieldVO.getField_type_id()).equals("RWAV") ? 1 : 0;
			
			for(CategoryFieldVO field : fields) {
				if(field.getField_id() > max_field_id)
					max_field_id = field.getField_id();
				
				if(field.getField_ui_order() > max_ui_order)
					max_ui_order = field.getField_ui_order();
				
				if(CommonFieldType.getFieldTypeAlias(field.getField_type_id()).equals("RWAV"))
					countRWAV++;
			}
			
			if(countRWAV > 1)
				throw new SQLException(message.getMessage("dao.manager.E001"));
				
			// Ids and UI order continue from the current maxima; for an empty category both start
			// at 1.
			max_field_id++;
			max_ui_order++;
			
			// Checked after the gap search, so a free lower slot is still handed out, but with
			// columns 1 to 50 all taken the search yields 51 and the add is refused.
			if(columnNumber > MAX_FIELD_CNT)
				throw new SQLException(message.getMessage("dao.manager.E002", MAX_FIELD_CNT + ""));
			
			// Column 3 becomes DATA_COL_03.
			String fieldName = "DATA_COL_" + StringUtil.leftPad(columnNumber + "", 2, '0');
			
			Statement stmt = sqlSession.getConnection().createStatement();
			// Only the result set's metadata is used: its column names, upper-cased and compared
			// with fieldName, show whether the physical column already exists, in which case
			// addColumn is skipped and the existing column is reused.
			ResultSetMetaData rsmd = stmt.executeQuery(SQLBuilder.getFieldInfo()).getMetaData();
			boolean isExist = false;
			
			for(int i = 1; i <= rsmd.getColumnCount(); i++) {
				String _fieldName = rsmd.getColumnName(i).toUpperCase();
				
				if(fieldName.equals(_fieldName)) {
					isExist = true;
				}
			}
			stmt.close();
			
			fieldVO.setField_col_div(fieldName);
			fieldVO.setField_ui_order(max_ui_order);
			fieldVO.setField_id(max_field_id);
			
			if(!isExist) {
				dataService.addColumn(fieldVO);
			}
			
			// The field row is written only after the column is known to exist, and the view is
			// then rebuilt from the updated rows.
			fieldService.createCategoryField(fieldVO);
			
			replaceView(fieldVO.getCategory_id());
			
			txManager.commit(status);
		} catch(Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			throw new SQLException(e);
		}
	}
	
	/**
	 * Uses the same slot, id and order allocation as addField, but names slots CODE_TEMP_NN,
	 * checks and adds no physical column, and applies neither the RWAV rule nor the 50-column
	 * limit.
	 */
	public void addCodeField(CategoryFieldVO fieldVO) throws SQLException {
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = txManager.getTransaction(def);
		
		try {
			List<CategoryFieldVO> fields = fieldService.selectCategoryFieldAllSortByDataCol(fieldVO.getCategory_id());
			
			// Refuses the add when the category holds exactly five fields, reporting five as the
			// limit.
			if(fields.size() == 5)
				throw new SQLException(message.getMessage("dao.manager.E002", 5 + ""));
			
			int columnNumber = -1;
			int max_ui_order = 0;
			int max_field_id = 0;
			if(!fields.isEmpty()) {
				for(int i = 0; i < fields.size(); i++) {
					CategoryFieldVO field = fields.get(i);
					if(getColumnNumber(field.getField_col_div()) > i + 1) {
						columnNumber = i + 1;
						break;
					}
				}
				
				if(columnNumber == -1)
					columnNumber = fields.size() + 1;
			} else {
				columnNumber = 1;
			}
			
			for(CategoryFieldVO field : fields) {
				if(field.getField_id() > max_field_id)
					max_field_id = field.getField_id();
				
				if(field.getField_ui_order() > max_ui_order)
					max_ui_order = field.getField_ui_order();
			}
				
			max_field_id++;
			max_ui_order++;
			
			String fieldName = "CODE_TEMP_" + StringUtil.leftPad(columnNumber + "", 2, '0');
			
			fieldVO.setField_col_div(fieldName);
			fieldVO.setField_ui_order(max_ui_order);
			fieldVO.setField_id(max_field_id);
			
			fieldService.createCategoryField(fieldVO);
			
			replaceView(fieldVO.getCategory_id());
			
			txManager.commit(status);
		} catch(Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			throw new SQLException(e);
		}
	}
	
	public void deleteField(String category_id, Integer field_id) throws SQLException {
		// The category and the field row are read before the transaction starts; the field is
		// looked up by its category id and field id.
		CategoryVO category = categoryService.getCategory(category_id);
		
		CategoryFieldVO fieldVO = new CategoryFieldVO();
		fieldVO.setCategory_id(category_id);
		fieldVO.setField_id(field_id);
		fieldVO = fieldService.getCategoryField(fieldVO);
		
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = txManager.getTransaction(def);
        
        try {
			fieldService.removeCategoryField(fieldVO);
			
			// The field row is removed first; code categories then clear data through
			// deleteCodeColumnData, all others through deleteColumnData.
			if("Y".equals(category.getIs_code()))
				dataService.deleteCodeColumnData(fieldVO);
			else
				dataService.deleteColumnData(fieldVO);
			
			replaceView(fieldVO.getCategory_id());
			
			txManager.commit(status);
        } catch(Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			throw new SQLException(e);
		}
	}
	
	public void modifyField(CategoryFieldVO fieldVO) throws SQLException {
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = txManager.getTransaction(def);
		
		try {
			fieldService.modifyCategoryField(fieldVO);
			
			replaceView(fieldVO.getCategory_id());
			
			txManager.commit(status);
		} catch(Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			throw new SQLException(e);
		}
	}
	
	/**
	 * fields is a comma-separated list of field ids in display order, and each id gets its
	 * position as UI order: "7,3,5" gives field 7 order 0, field 3 order 1 and field 5 order 2.
	 */
	public void reorderField(String category_id, String fields) throws SQLException {
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
        TransactionStatus status = txManager.getTransaction(def);
		
		String[] fieldIds = fields.split(",");
		
		for(int i = 0; i < fieldIds.length; i++) {
			CategoryFieldVO vo = new CategoryFieldVO();
			
			vo.setCategory_id(category_id);
			vo.setField_id(StringUtil.toInteger(fieldIds[i]));
			vo.setField_ui_order(i);
			
			try {
				fieldService.modifyCategoryFieldOrder(vo);
			} catch (Exception e) {
				txManager.rollback(status);
				e.printStackTrace();
				throw new SQLException(e);
			}
		}
		
		try {
			replaceView(category_id);
			
			txManager.commit(status);
		} catch (Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			throw new SQLException(e);
		}
	}
	
	/**
	 * Fields from all given categories are joined in argument order into two index-aligned arrays:
	 * colNames holds display labels, and colModel holds objects with name, index and align.
	 */
	public String getColumnInfo(String... category_id) {
		List<CategoryFieldVO> fields = new ArrayList<CategoryFieldVO>();
		
		for(String cid : category_id) {
			List<CategoryFieldVO> temp = fieldService.selectCategoryFieldAll(cid);
			
			for(CategoryFieldVO vo : temp) {
				fields.add(vo);
			}
		}
		
		JSONArray colNames = new JSONArray();
		JSONArray colModel = new JSONArray();
		
		for(CategoryFieldVO field : fields) {
			colNames.put(field.getField_kor_name());
			
			JSONObject columnJson = new JSONObject();
			
			columnJson.put("name", field.getField_name());
			columnJson.put("index", field.getField_name());
			
			columnJson.put("align", "center");
			
			// Code-type fields also get a column for their converted value
			if("RWC".equals(field.getField_type_alias()) || "RWCM".equals(field.getField_type_alias())) {
				colModel.put(columnJson);
				
				colNames.put(field.getField_kor_name() + "(변환값)");
				
				JSONObject columnJson2 = new JSONObject();
				
				columnJson2.put("name", "V_" + field.getField_name());
				columnJson2.put("index", "V_" + field.getField_name());
				
				columnJson2.put("align", "center");
				
				colModel.put(columnJson2);
			}else {
				colModel.put(columnJson);
			}
		}
		
		// The result has the form {"colNames":[...],"colModel":[...]}.
		JSONObject json = new JSONObject();
		json.put("colNames", colNames);
		json.put("colModel", colModel);

		return json.toString();
	}
}
