/*
 * Renders a Spring model as an .xlsx download. It writes Korean and English header rows from
 * fieldInfo, then one row per DataMapVO in dataList, and adds drop-down lists on reference columns
 * from refFields. Each cell's format follows the field's type alias or type name. The workbook is
 * built in memory, buffered and then written to the response.
 */
package welrolin.ui.data.excel;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Service;
import org.springframework.web.servlet.view.AbstractView;

import welrolin.dao.vos.CategoryFieldVO;
import welrolin.dao.vos.DataMapVO;

@Service
public class ExcelXlsxView extends AbstractView {

	private static final String CONTENT_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

	public ExcelXlsxView() {
		
		setContentType(CONTENT_TYPE);
	} // end of ExcelXlsxView()

	@SuppressWarnings("unchecked")
	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		
		try {

			XSSFWorkbook workbook = new XSSFWorkbook();
			XSSFSheet sheet = workbook.createSheet();
			
			XSSFDataValidationHelper helper;
			helper = new XSSFDataValidationHelper(sheet);
			
			// Model에서 속성확인
			List<CategoryFieldVO> fieldInfo = (List<CategoryFieldVO>) model.get("fieldInfo");
			List<DataMapVO> dataList = (List<DataMapVO>) model.get("dataList");
			Map<String, List<String>> refFields = (Map<String, List<String>>) model.get("refFields");
			
			// A missing fileName becomes the text "null", so the download would be named
			// null-excel.xlsx.
			String excelName = String.valueOf(model.get("fileName")) ;
			
			XSSFCellStyle blueBoldCell = workbook.createCellStyle();
			XSSFFont font = workbook.createFont();
			font.setColor(IndexedColors.BLUE.getIndex());
			font.setBold(true);
			blueBoldCell.setFont(font);
			blueBoldCell.setAlignment(CellStyle.ALIGN_CENTER);
			
			XSSFCellStyle numeric = workbook.createCellStyle();
			XSSFDataFormat formatNumeric = workbook.createDataFormat();
			// The "#,##0" pattern groups thousands with no decimals, so 1234567.8 shows as
			// 1,234,568.
			numeric.setDataFormat(formatNumeric.getFormat("#,##0"));

			// 가변로우 생성 (한글 필드명, 영문 필드명 2줄)
			XSSFRow titleInKor = sheet.createRow(IColumnInfo.ROW_PHYSICAL_FIELDKORNAME);
			// With the constants 1, 2 and 3 on zero-based POI rows, the first sheet row stays
			// empty, Korean names fill the second row, English names the third, and data starts on
			// the fourth.
			XSSFRow titleInEng = sheet.createRow(IColumnInfo.ROW_PHYSICAL_FIELDNAME);
			
			// Column index i is the field's position in fieldInfo, so the header, validation and
			// data cells for a field share one column.
			for (int i = 0; i < fieldInfo.size(); i++) {
				
				CategoryFieldVO field = fieldInfo.get(i);
				
				XSSFCell korCell = titleInKor.createCell(i);
				XSSFCell engCell = titleInEng.createCell(i);
				
				korCell.setCellValue(field.getField_kor_name());
				engCell.setCellValue(field.getField_name());
				
				korCell.setCellStyle(blueBoldCell);
				engCell.setCellStyle(blueBoldCell);
				
				// 참조설정이 있다면, 콤보박스 highlight를 위해 리스트 값을 만들고,
				// excel model에서 속성으로 넘겨왔다면 범위를 설정한다.
				
				if (field.getField_type_alias().equals("RWC") && refFields != null) {

					// Lists are keyed by the English field name, and a reference field with no
					// entry gets no drop-down.
					List<String> namesList = refFields.get(field.getField_name());
					if ( namesList != null) {
						final String[] names = namesList.toArray(new String[namesList.size()]);

						// This covers zero-based rows 3 to 500 of column i, that is sheet rows 4
						// to 501; data written below that has no list check.
						final CellRangeAddressList addressList = new CellRangeAddressList(IColumnInfo.ROW_PHYSICAL_DATA, 500, i, i);
						final DataValidationConstraint constraint = helper.createExplicitListConstraint(names);
						final DataValidation dataValidation = helper.createValidation(constraint, addressList);

						dataValidation.setSuppressDropDownArrow(true);

						sheet.addValidationData(dataValidation);
					}
				}
				
			}
			
			// 헤더행 고정
			sheet.createFreezePane(0, IColumnInfo.ROW_PHYSICAL_DATA);
			
			if (dataList != null) {

				int newRow = IColumnInfo.ROW_PHYSICAL_DATA;

				// 데이터 베이스 정보 입력
				for (DataMapVO data : dataList) {
					
					XSSFRow dataRow = sheet.createRow(newRow++);

					for (int i = 0; i < fieldInfo.size(); i++) {

						XSSFCell cell = dataRow.createCell(i);
						CategoryFieldVO field = fieldInfo.get(i);
						
						String value = data.getStringData( field.getField_name());
						
						// Reference-type fields show the display value stored under the V_
						// prefixed key, e.g. field dept reads V_dept instead of the raw value.
						if (field.getField_type_alias().startsWith("RWC")) {
							value = data.getStringData( "V_" + field.getField_name());
						}
						
						// NUMBER is matched on the type alias, while CURRENCY and DATE below are
						// matched on the type name; the first match wins.
						if (field.getField_type_alias().equals("NUMBER")) { // 숫자 포맷이라면
							
							if (value == null || "".equals(value)) {
								value = "0";
							}
							cell.setCellType(Cell.CELL_TYPE_NUMERIC);
							cell.setCellStyle(numeric);
							Double d = null;
							try
							{
								// Blank values were already set to "0", and text that still fails
								// to parse, such as "12a", is written as 0.
								d = Double.parseDouble(value);
							} catch (Exception e) {
								d = 0D;
							}
							
							cell.setCellValue(d);
						}
						else if (field.getField_type_name().equals("CURRENCY")) { // 화폐 포맷이라면
							
							if (value == null || "".equals(value)) {
								value = "0";
							}
							XSSFCellStyle currency = workbook.createCellStyle();
							XSSFDataFormat format = workbook.createDataFormat();
							currency.setDataFormat( format.getFormat("#,##0") );
							cell.setCellType(Cell.CELL_TYPE_NUMERIC);
							cell.setCellStyle(currency);
							Double d = null;
							try
							{
								d = Double.parseDouble(value);
							} catch (Exception e) {
								d = 0D;
							}
							cell.setCellValue(d);
						} 
						else if (field.getField_type_name().equals("DATE")) { // 날짜포맷이라면
							// Dates are kept as the stored text and only centered, so the cell
							// holds a string rather than a date value.
							XSSFCellStyle center = workbook.createCellStyle();
							center.setAlignment(CellStyle.ALIGN_CENTER);
							center.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
							cell.setCellStyle(center);
							cell.setCellValue(value);
						}
						else if (value != null && field.getField_type_alias().equals("TEXTAREA")) {
							
							// Stored text uses <br> for line breaks; turning them into newlines
							// with wrapping on keeps those lines inside the cell. A null TEXTAREA
							// value falls through to the plain branch.
							value = value.replaceAll("<br>", "\n");
							XSSFCellStyle cs = workbook.createCellStyle();
							cs.setWrapText(true);
							cell.setCellStyle(cs);
							
							cell.setCellValue(value);
							
						} else {
							cell.setCellValue(value);
						}
					}
				}
			}
			
			// 컬럼크기 자동조절
			for (int i = 0; i < titleInEng.getLastCellNum(); i++) {
				// getLastCellNum is one past the last header cell, so the loop covers every
				// fieldInfo column.
				sheet.autoSizeColumn(i);
			}

			response.setContentType(CONTENT_TYPE);
			// The file name gets a -excel.xlsx suffix, e.g. fileName report downloads as
			// report-excel.xlsx.
			response.setHeader("Content-Disposition", "Attachement; Filename=" + excelName + "-excel.xlsx" );

			// 워크북을 응답 스트림에 기록한다
			ByteArrayOutputStream os = createTemporaryOutputStream();

			// Writing to a buffer first lets writeToResponse send the full length, and if the
			// workbook fails to write, no body bytes are sent.
			workbook.write(os);
			writeToResponse(response, os);
			
			if (os!= null) os.close();
		}
		catch(Exception e) {
			
			throw e;
		}
	} //end of renderMergedOutputModel()

}
