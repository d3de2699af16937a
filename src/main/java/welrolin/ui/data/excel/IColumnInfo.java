package welrolin.ui.data.excel;

/**
 * Zero-based POI row indexes. On the physical sheet, row 0 is blank, field names sit in rows 1 and
 * 2, and data starts at row 3.
 */
public interface IColumnInfo {

	public static final Integer ROW_PHYSICAL_FIELDKORNAME = 1; // 1,2번째 줄이 physical field값임
	public	static final Integer ROW_PHYSICAL_FIELDNAME = 2;
	public	static final Integer ROW_PHYSICAL_DATA = 3;	

	public	static final Integer ROW_TEMPLATE_NAME = 1; // 1,2번째 줄이 원장명 및 category값임
	public	static final Integer ROW_TEMPLATE_FIELDNAME = 1;
	public	static final Integer ROW_TEMPLATE_FIELDKORNAME = 2; 
	public	static final Integer ROW_TEMPLATE_DATA = 3;	

	public	static final Integer ROW_TEMPLATE_COUNT_BLANK = 1; // 공백 몇줄인지
}
