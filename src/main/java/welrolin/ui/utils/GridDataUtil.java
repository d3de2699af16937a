/*
 * Converts jqGrid paging requests into VO paging fields and turns query results back into the JSON
 * jqGrid reads. getParameters fills page, rows, sort and a 1-based inclusive row range on the VO
 * before querying. toJSONObject takes the same VO plus the result list and reports the total page
 * count, the current page, the record count and the rows.
 */
package welrolin.ui.utils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import welrolin.dao.vos.DataMapVO;
import welrolin.dao.vos.VOCommon;
import welrolin.utils.StringUtil;

public class GridDataUtil {
	
	/**
	 * 조회 조건 데이터를 파라미터에서 추출하는 메쏘드
	 */
	public static <T extends VOCommon> T getParameters(Map<String, String> parameters, T t){
		
		// The values fall back through StringUtil to page 1, 15 rows, sort index "1" and order
		// ASC.
		int currentPage = StringUtil.toInteger(parameters.get("page"), 1);
		int countPerPage = StringUtil.toInteger(parameters.get("rows"), 15);
		String sidx = StringUtil.getData(parameters.get("sidx"), "1");
		String sord = StringUtil.getData(parameters.get("sord"), "ASC");
		
		t.setPage(currentPage);
		t.setRows(countPerPage);
		t.setSidx(sidx);
		t.setSord(sord);
		
		int start = 1;
		int end = t.getRows();
		
		// Page 3 with 15 rows gives start 30+1=31 and end 45, an inclusive 1-based range.
		start = (t.getPage() - 1) * t.getRows();
		end = start+t.getRows();
		
		start = start + 1;
		
		t.setStart(start);
		t.setEnd(end);
		
		return t;
	}
	
	/**
	 * JQGRID 조회 데이터 결과를 JSON OBJECT로 리턴시키는 메쏘드
	 */
	public static <T extends VOCommon> JSONObject toJSONObject(T t, List<T> list){
		
		// The total count is read from the first row, through getTotalRows for DataMapVO and
		// getTotal_rows for other types; an empty or null list leaves it at 0.
		int record = 0;
		
		if(list != null && list.size() > 0) {
			if(t instanceof DataMapVO) {
				DataMapVO dm = (DataMapVO) list.get(0);
				record = dm.getTotalRows();
			}else{
				record = list.get(0).getTotal_rows();
			}
		}
		
		// Rounds up to whole pages: 31 records at 15 rows gives 2.07 and so 3 pages, 30 records
		// gives exactly 2, and 0 records gives 0.
		double temp = record / (t.getRows() * 1.0F);
		
		int totalPage = 0;		
		
		if(temp % 1.0 > 0.0) {
			totalPage = (int)(temp + 1.0);
		}else {
			totalPage = (int)temp;
		}
		
		JSONObject root = new JSONObject();
		root.put("total", totalPage);
		root.put("page", t.getPage());
		root.put("records", record);
		JSONArray array = new JSONArray();
		
		if(list != null && list.size() > 0) {
			for(T item : list) {
				array.put(item.toJSONObject());
			}
		}
		
		root.put("rows", array);
		
		return root;
	}
	
}
