/*
 * Classifies a file name by its extension into one of the TYPE_ categories and returns it, with
 * the name, in a new FileVO. Unknown or missing extensions leave the type empty.
 */
package welrolin.utils;

import welrolin.dao.vos.FileVO;

public class FileUtil {
	
	public static final String TYPE_ARCHIVE = "archive";
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_CODE = "code";
	public static final String TYPE_EXCEL = "excel";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_MOVIE = "movie";
	public static final String TYPE_PDF = "pdf";
	public static final String TYPE_POWERPOINT = "powerpoint";
	public static final String TYPE_WORD = "word";
	public static final String TYPE_TEXT = "text";
	/**
	 * Same value as TYPE_WORD, so hwp files are reported as word.
	 */
	public static final String TYPE_HWP = "word";
	public static final String TYPE_ETC = "";
	
	/**
	 * Each list starts with a comma, and getFileInfo appends the closing one so every entry is
	 * comma-delimited.
	 */
	public static final String EXT_ARCHIVE = ",zip,alz,ace,arc,arj,b64,bin,cab,ear,war,gz,jar,rar,tar,tgz,7z,z";
	public static final String EXT_AUDIO = ",wav,aiff,au,flac,mp3,ogg";
	public static final String EXT_CODE = ",java,c,cp,cpp,php,jsp,csharp,asp,aspx";
	public static final String EXT_EXCEL = ",xls,xlsx";
	public static final String EXT_IMAGE = ",jpg,png,gif,tif,raw";
	public static final String EXT_MOVIE = ",mov,mp4,avi,mpeg";
	public static final String EXT_PDF = ",pdf";
	public static final String EXT_POWERPOINT = ",ppt,pptx";
	public static final String EXT_WORD = ",doc,docx";
	public static final String EXT_HWP = ",hwp";
	public static final String EXT_TEXT = ",txt";
	
	public static FileVO getFileInfo(String fileName) {
		FileVO fileInfo = new FileVO();
		fileInfo.setFile_name(fileName); 
		fileInfo.setFile_type("");
		
		// split drops trailing empty pieces, so "name" and "name." both yield one part and no
		// type, while ".profile" yields extension "profile".
		String[] parts = fileName.split("\\.");
		if (parts == null || parts.length < 2)
			return fileInfo;
		
		String ext = parts[parts.length-1];
		// Comma wrapping forces a whole-entry match, so "z" matches ",z," but not the inside of
		// ",zip,". Lower-casing makes "Report.PDF" a pdf.
		ext = "," + ext.toLowerCase() + ",";
		// Lists are tried in order, and the first match wins.
		if ((EXT_ARCHIVE + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_ARCHIVE);
		else if ((EXT_AUDIO + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_AUDIO);
		else if ((EXT_CODE + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_CODE);
		else if ((EXT_EXCEL + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_EXCEL);
		else if ((EXT_IMAGE + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_IMAGE);
		else if ((EXT_MOVIE + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_MOVIE);
		else if ((EXT_PDF + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_PDF);
		else if ((EXT_POWERPOINT + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_POWERPOINT);
		else if ((EXT_WORD + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_WORD);
		else if ((EXT_HWP + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_HWP);
		else if ((EXT_TEXT + ",").indexOf(ext) > -1)	fileInfo.setFile_type(TYPE_TEXT);
		
		return fileInfo;
	}
	
}
