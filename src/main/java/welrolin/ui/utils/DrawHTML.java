/*
 * Renders category records as HTML strings. Field definitions come from CommonField.getFields and
 * values from DataManager. drawHtml lays out a read-only table using drawFieldHtml for each value,
 * while drawFields and drawCodeFields lay out a form named F1 and call drawField to pick an input
 * element for each field. Both layouts place two fields per row and close any row left half full
 * at the end.
 */
package welrolin.ui.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.HtmlUtils;

import welrolin.common.CommonField;
import welrolin.dao.manager.DataManager;
import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.DataMapVO;
import welrolin.utils.CalendarUtil;
import welrolin.utils.StringUtil;

public class DrawHTML {
	private static final Logger logger = LoggerFactory.getLogger(DrawHTML.class);		
	/**
	 * Reads the key "V_" plus the field name for fields whose type alias is RWC or RWCM, and the
	 * plain field name otherwise; for example, field STATUS with alias RWC reads V_STATUS. Null
	 * data or a missing key makes toString throw, which is caught, so the value becomes "".
	 */
	public static String drawFieldHtml(Map<String,Object> data,CategoryFieldVO fieldVO){
		String rtn="";
		try{
			if("RWC".equals(fieldVO.getField_type_alias())){
				rtn=data.get("V_"+fieldVO.getField_name()).toString();
			}else if("RWCM".equals(fieldVO.getField_type_alias())){
				rtn=data.get("V_"+fieldVO.getField_name()).toString();
			}else{
				rtn=data.get(fieldVO.getField_name()).toString();
			}
		}catch(Exception e){
		}
		
		// Escaping turns stored "<br>" into "&lt;br&gt;", which is then turned back, so only line
		// breaks survive as markup. For example, "a<br><b>" becomes "a<br>&lt;b&gt;".
		return HtmlUtils.htmlEscape(rtn).replace("&lt;br&gt;", "<br>");
	}
	/**
	 * Builds a striped table in which each field adds a bold label cell and a value cell. Every
	 * second field closes the tr, so three fields give one full row plus a second row holding only
	 * the third field. A null field list throws at the loop.
	 */
	public static String drawHtml(String category_id,Integer data_id,DataManager dataManager){
		String html="<table class='table table-striped'><tbody>";
		List<CategoryFieldVO> fields = CommonField.getFields(category_id);
		Map<String, Object> data = dataManager.getData(category_id, data_id);
		
		// i counts the fields in the current row and is reset to 0 whenever a row closes, so
		// i%2==0 happens exactly when a second field has been added.
		int i=0;
		boolean isOpenRow=false;
		for(CategoryFieldVO field:fields){
			String row="";
			
			if(!isOpenRow){
				row+="<tr style='height:50px;'>";
				isOpenRow=true;
			}
			
			row+="<td style='vertical-align:middle; text-align:right; width:120px; font-weight:bold;'>"+field.getField_kor_name()+"</td>";
			row+="<td style='padding-left:20px; vertical-align:middle; text-align:left;'>";
			row+=drawFieldHtml(data, field);
			row+="</td>";
			i++;
			if(i%2==0){
				isOpenRow=false;
				row+="</tr>";
				i=0;
			}
			html+=row;
		}
		
		// An odd number of fields leaves the last row open, and it is closed here.
		if(isOpenRow){
			html+="</tr>";
		}
		
		return html+="</tbody></table>";
		
	}
	/**
	 * Builds the edit form for one code row loaded by getCodeData. Four fixed fields (CODE_CD and
	 * CODE_VALUE as text, CODE_ORDER as number, CODE_USE as checkbox) come first, followed by the
	 * category's own fields.
	 */
	public static String drawCodeFields(String category_id,String code_cd,DataManager dataManager){
		String html="";
		String dash = "<div class='hr-line-dashed'></div>";
		List<CategoryFieldVO> fields = CommonField.getFields(category_id);
		Map<String, Object> readData = dataManager.getCodeData(category_id, code_cd);
		
		int i=0;
		boolean isOpenRow=false;
		
		List<CategoryFieldVO> newFields = new ArrayList<CategoryFieldVO>();		

		// These built fields set only a type name and no type alias, so drawField never takes its
		// RWC or RWCM branches for them.
		CategoryFieldVO cdField = new CategoryFieldVO();
		cdField.setCategory_id(category_id);
		cdField.setField_kor_name("코드");
		cdField.setField_type_name("TEXT");
		cdField.setField_name("CODE_CD");
		newFields.add(cdField);
		
		CategoryFieldVO vField = new CategoryFieldVO();
		vField.setCategory_id(category_id);
		vField.setField_kor_name("값");
		vField.setField_type_name("TEXT");
		vField.setField_name("CODE_VALUE");
		newFields.add(vField);
		
		CategoryFieldVO ordField = new CategoryFieldVO();
		ordField.setCategory_id(category_id);
		ordField.setField_kor_name("순번");
		ordField.setField_type_name("NUMBER");
		ordField.setField_name("CODE_ORDER");
		newFields.add(ordField);
		
		CategoryFieldVO useField = new CategoryFieldVO();
		useField.setCategory_id(category_id);
		useField.setField_kor_name("사용여부");
		useField.setField_type_name("CHECK");
		useField.setField_name("CODE_USE");
		newFields.add(useField);
		
		// When the category has no field list, the form shows only the four code fields.
		if(fields!=null){
			newFields.addAll(fields);		
		}
		
		// Each completed pair of fields is followed by a dashed divider. With five fields, two
		// full rows each get a divider, and the fifth opens a row that is closed after the loop
		// without one.
		for(CategoryFieldVO field:newFields){
			String row="";
			
			if(!isOpenRow){
				row+="<div class='row canHide'>";
				isOpenRow=true;
			}
			row+="<div class='col-md-6'>";
			row+="<div>";
			row+="<label class='col-sm-4 control-label'>"+field.getField_kor_name()+"</label>";			
			row+="<div class='col-sm-8'>";
			row+=drawField(field,readData,dataManager);
			row+="</div>";			
			row+="</div>";
			row+="</div>";										
			i++;
			if(i%2==0){
				isOpenRow=false;
				row+="</div>";
				row+=dash;
				i=0;
			}
			html+=row;
		}
		
		if(isOpenRow){
			html+="</div>";
		}
		return "<form id='F1' action='#' class='form-horizontal'>"+html+"</form>";
	}
	/**
	 * Same two-column form as drawCodeFields, but for a data record from getData and only for the
	 * category's own fields. A null field list throws at the loop.
	 */
	public static String drawFields(String category_id, Integer data_id, DataManager dataManager) {
		
		String html="";
		String dash = "<div class='hr-line-dashed'></div>";
		List<CategoryFieldVO> fields = CommonField.getFields(category_id);
		Map<String, Object> readData = dataManager.getData(category_id, data_id);

		int i=0;
		boolean isOpenRow=false;
		for(CategoryFieldVO field:fields){
			String row="";
			
			if(!isOpenRow){
				row+="<div class='row canHide'>";
				isOpenRow=true;
			}
			row+="<div class='col-md-6'>";
			row+="<div>";
			row+="<label class='col-sm-4 control-label'>"+field.getField_kor_name()+"</label>";
			
			row+="<div class='col-sm-8'>";
			row+=drawField(field,readData,dataManager);
			row+="</div>";
			
			row+="</div>";
			row+="</div>";										
			i++;
			if(i%2==0){
				isOpenRow=false;
				row+="</div>";
				row+=dash;
				i=0;
			}
			html+=row;
		}
		
		if(isOpenRow){
			html+="</div>";
		}
		return "<form id='F1' action='#' class='form-horizontal'>"+html+"</form>";
	}

	/**
	 * Takes the field's text from readData, using "" when readData or the value is null. The first
	 * chain always produces an input chosen by type name, with unlisted types falling back to a
	 * required text input. The second chain then replaces it for the special types, and only
	 * reaches the RWC and RWCM alias checks when no type name before them matched.
	 */
	public static String drawField(CategoryFieldVO field,Map<String,Object> readData,DataManager dataManager){
		
		String html="";
		
		String text="";
		
		if(readData!=null){
			Object temp=readData.get(field.getField_name());
			if(temp!=null){
				text=temp.toString();	
			}			
		}
		
		// The text is HTML-escaped before it is placed in the single-quoted value attribute that
		// most branches reuse.
		String value="value='"+HtmlUtils.htmlEscape(text)+"'";
		
		if("TEXT".equals(field.getField_type_name()))					
		{
			html="<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control required' "+value+">";						
		}else if("PASSWORD".equals(field.getField_type_name()))					
		{
			html="<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='password' class='form-control required' "+value+">";						
		}else if("NUMBER".equals(field.getField_type_name())){
			html="<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='number' class='form-control required' "+value+">";
		}else
		{
			html="<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control required' "+value+">";						
		}
		
		// Only CURRENCY rebuilds value: the text is formatted by StringUtil.toCurrency before
		// escaping and gets a CURRENCY class.
		if("CURRENCY".equals(field.getField_type_name()))
		{
			value="value='"+HtmlUtils.htmlEscape(StringUtil.toCurrency(text))+"'";
			html="<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control required CURRENCY' "+value+">";								
		}
		else if("DATE".equals(field.getField_type_name()))
		{
			// When the stored text is empty, today's date in yyyy-MM-dd fills the field; the YEAR
			// and MONTH branches do the same with yyyy and yyyy-MM. These inputs carry no required
			// class.
			html="<div class='input-group date DATEPICKER'>"+
						"<span class='input-group-addon'><i class='fa fa-calendar'></i></span>"
						+"<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control' value='"+(text.equals("")?CalendarUtil.getToday("yyyy-MM-dd"):HtmlUtils.htmlEscape(text))+"'>"+
					"</div>";	
		}
		else if("YEAR".equals(field.getField_type_name()))
		{
			html="<div class='input-group date YEARPICKER'>"+
						"<span class='input-group-addon'><i class='fa fa-calendar'></i></span>"
						+"<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control' value='"+(text.equals("")?CalendarUtil.getToday("yyyy"):HtmlUtils.htmlEscape(text))+"'>"+
					"</div>";	
		}
		else if("MONTH".equals(field.getField_type_name()))
		{
			html="<div class='input-group date MONTHPICKER'>"+
						"<span class='input-group-addon'><i class='fa fa-calendar'></i></span>"
						+"<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control' value='"+(text.equals("")?CalendarUtil.getToday("yyyy-MM"):HtmlUtils.htmlEscape(text))+"'>"+
					"</div>";	
		}
		
		else if("CHECK".equals(field.getField_type_name())){
			// The box is checked only when the text is exactly "1"; any other value, including "",
			// leaves it unchecked.
			html="<div class='i-checks'><label> <input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='checkbox' class='form-control' "+(text.equals("1")?"checked":"")+">"
					+" <i></i> "+field.getField_kor_name()+" </label></div>";
		}
		
		
		else if("TEXTAREA".equals(field.getField_type_name()))
		{
			// Stored <br> tags become CRLF so the textarea shows line breaks, reversing how
			// drawFieldHtml keeps <br> as markup. Other forms such as <BR> stay as they are and
			// are escaped.
			text=text.replaceAll("<br>", "\r\n");
			html="<textarea id='"+field.getField_name()+"' name='"+field.getField_name()+"' class='form-control'>"+HtmlUtils.htmlEscape(text)+"</textarea>";
		}
		else if("HIDDEN".equals(field.getField_type_name()))
		{
			// Hidden fields keep their value in the form but draw nothing visible beside the
			// label.
			html="<input type='hidden' id='"+field.getField_name()+"' name='"+field.getField_name()+"' "+value+" />";
		}
		
		else if("TIME".equals(field.getField_type_name())){
			// The time input shows the stored text.
			html="<div class='input-group clockpicker' data-autoclose='true'>"
	                + "<input id='"+field.getField_name()+"' name='"+field.getField_name()+"' type='text' class='form-control' "+value+">"
	                + "<span class='input-group-addon'>"
	                + "<span class='fa fa-clock-o'></span>"
	                + "</span>"
	                + "</div>";
		}

		
		else if("RWC".equals(field.getField_type_alias())){
			// Options come from every row of the category named by is_ref, using CODE_CD as the
			// value and CODE_VALUE as the label. Each row must hold both keys as strings, or
			// getString throws. A row is marked selected only when its code equals the text
			// exactly; if none matches, the empty first option stays shown.
			String category_id = StringUtil.getCategoryID(field.getIs_ref());
			List<DataMapVO> dataList = dataManager.getData(category_id);
			html="<select id='"+field.getField_name()+"' name='"+field.getField_name()+"' class='form-control reference'>";
			html+="<option value=''>선택하세요.</option>";
			for(DataMapVO vo:dataList){
				JSONObject json = vo.toJSONObject();
				if(json.getString("CODE_CD").equals(text)){
					html+="<option value='"+HtmlUtils.htmlEscape(json.getString("CODE_CD"))+"' selected>"+HtmlUtils.htmlEscape(json.getString("CODE_VALUE"))+"</option>";
				}else{
					html+="<option value='"+HtmlUtils.htmlEscape(json.getString("CODE_CD"))+"'>"+HtmlUtils.htmlEscape(json.getString("CODE_VALUE"))+"</option>";
				}				
			}
			html+="</select>";
		}
		else if("RWCM".equals(field.getField_type_alias())){
			String category_id = StringUtil.getCategoryID(field.getIs_ref());
			List<DataMapVO> dataList = dataManager.getData(category_id);
			// Multi-select variant: there is no empty option, and the prompt is given through
			// data-placeholder instead.
			html="<select id='"+field.getField_name()+"' name='"+field.getField_name()+"' class='form-control reference chosen-select' data-placeholder='선택하세요.' multiple>";
			for(DataMapVO vo:dataList){
				JSONObject json = vo.toJSONObject();
				// An option is selected when its CODE_CD is one of the comma-separated codes in text.
				// For example, "A01,B02" selects both A01 and B02, but not A0.
				if((","+text+",").indexOf(","+json.getString("CODE_CD")+",")>-1){
					html+="<option value='"+HtmlUtils.htmlEscape(json.getString("CODE_CD"))+"' selected>"+HtmlUtils.htmlEscape(json.getString("CODE_VALUE"))+"</option>";
				}else{
					html+="<option value='"+HtmlUtils.htmlEscape(json.getString("CODE_CD"))+"'>"+HtmlUtils.htmlEscape(json.getString("CODE_VALUE"))+"</option>";
				}				
			}
			html+="</select>";
		}		
		else if("LOGININFO_USERNAME".equals(field.getField_type_name())){
			// Both LOGININFO types render read-only text inputs whose class names differ, holding
			// the stored value.
			html="<input type='text' id='"+field.getField_name()+"' name='"+field.getField_name()+"' "+value+" class='form-control LOGININFO_USERNAME' readonly />";			
		}
		else if("LOGININFO_USERID".equals(field.getField_type_name())){
			html="<input type='text' id='"+field.getField_name()+"' name='"+field.getField_name()+"' "+value+" class='form-control LOGININFO_USERID' readonly />";			
		}
	
		// html is never empty here, because the first type chain always assigns it.
		return html;
	}
}
