/*
 * String and number helpers that turn missing or malformed input into defaults instead of
 * exceptions. getData is the base: null, blank and the literal text "null" all count as absent,
 * and isEmpty, isNull and getParameters build on it. The numeric and currency converters catch
 * every parse failure and return 0, "0", null or a given default. getCategoryID, getDataID and
 * getDataValue split one packed string: eight leading characters, then comma-separated numbers.
 */
package welrolin.utils;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

public class StringUtil {
	public StringUtil() {}
	
	public static boolean isEmpty(String value) {
		if(getData(value, null) == null) return true;
		return false;
	}
	
	public static String getData(String value, String defaultValue) {
		// Values are trimmed, so "  x " gives "x" and "  null " gives the default.
		if(value == null || "".equals(value.trim()) || "null".equals(value.trim())) return defaultValue;
		return value.trim();
	}
	
	public static String getData(String value) {
		return getData(value, "");
	}
	
	public static String getData(Object value) {
		if(value != null) return getData(value.toString(), null);
		return null;
	}
	
	/**
	 * Updates the given map in place, turning each absent value into null, and returns the same
	 * map; replacing values of existing keys during iteration does not disturb the iterator.
	 */
	public static Map<String, String> getParameters(Map<String, String> map) {
		Iterator<String> keys = map.keySet().iterator();
		
		while(keys.hasNext()) {
			String key = keys.next();
			String value = getData(map.get(key), null);
			map.put(key, value);
		}
		return map;
	}
	
	public static boolean isNull(String value) {
		if(getData(value, null) == null) return true;
		return false;
	}
	
	public static int toInteger(String value) {
		try {
			return Integer.parseInt(value);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static int toInteger(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch(Exception e){
			return defaultValue;
		}
	}
	
	/**
	 * A non-String such as Integer 7 fails the cast and is parsed from its text, untrimmed; a null
	 * obj passes the cast, fails on trim and gives 0.
	 */
	public static int toInteger(Object obj) {
		try {
			String value = (String)obj;
			return Integer.parseInt(value.trim());
		} catch(ClassCastException cce) {
			String value = obj + "";
			return toInteger(value);
		} catch(Exception e){
			return 0;
		}
	}
	
	public static Integer toIntegerObject(String value) {
		try {
			return Integer.parseInt(value);
		} catch(Exception e){
			return null;
		}
	}

	/**
	 * Input shorter than eight characters makes substring throw, which yields null.
	 */
	public static String getCategoryID(String value) {
		try {
			String category = value.substring(0, 8);
			if(category.length() != 8) throw new Exception("0");
			return category;
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * For "ABCDEFGH12,5" the tail "12,5" gives 12; a zero or unparsable first number yields null
	 * because toInteger maps failure to 0.
	 */
	public static Integer getDataID(String value) {
		try {
			String tail = value.substring(8);
			String[] parts = tail.split(",");
			
			if(parts == null || parts.length == 0) throw new Exception("0");
			
			int id = StringUtil.toInteger(parts[0]);
			if(id == 0) throw new Exception("0");
			
			return id;
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * For "ABCDEFGH12,5" this gives 5; a tail without a comma, or a second number of zero, yields
	 * null.
	 */
	public static Integer getDataValue(String value) {
		try {
			String tail = value.substring(8);
			String[] parts = tail.split(",");
			if(parts == null || parts.length < 2) throw new Exception("0");
			
			int number = StringUtil.toInteger(parts[1]);
			if(number == 0) throw new Exception("0");
			
			return number;
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * The pattern groups thousands and drops decimals by rounding, so "1234.4" gives "1,234";
	 * unparsable input gives "0".
	 */
	public static String toCurrency(String value) {
		try {
			double d = Double.parseDouble(value);
			DecimalFormat df = new DecimalFormat("#,##0");
			return df.format(d);
		} catch(Exception e) {
			return "0";
		}
	}
	
	public static String toCurrency(Object obj) {
		try {
			double d = Double.parseDouble(obj.toString());
			DecimalFormat df = new DecimalFormat("#,##0");
			return df.format(d);
		} catch(Exception e) {
			return "0";
		}
	}
    
	/**
	 * Prepends one character at a time until the length is reached, so "1", 5, '0' gives "00001";
	 * longer input is returned as is.
	 */
	public static String leftPad(String originalString, int length, char padCharacter) {
	    String paddedString = originalString;
	    while (paddedString.length() < length) {
	        paddedString = padCharacter + paddedString;
	    }
	    return paddedString;
	}
	
	/**
	 * Values no longer than length come back whole; otherwise the characters from begin up to
	 * index length are followed by "...", so "abcdef", 0, 3 gives "abc...".
	 */
	public static String cutString(String value, int begin, int length) {
		if (value!=null && !"".equals(value)) {
			if (value.length() <= length) {
				return value;
			} else {
			    return value.substring(begin, length)+ "...";
			}
		} else {
		    return "";
		}
	}
	
	public static final void main(String[] args) {
		String value = "1";
		System.out.println(leftPad(value, 5, '0'));
	}
	
	/**
	 * Zero-based index to spreadsheet letters: the quotient minus one is converted recursively and
	 * the remainder letter is always appended. So 25 gives "Z", 26 gives "AA" and 27 gives "AB".
	 */
	public static String getExcelColumnName(int columnIndex) {
		int base = 0;
		int radix = 26;
		int position = base + columnIndex;
		int aChar = (int)'A';
		
		int quotient = position / radix;
		String columnName = "";
		if (quotient>0)
			columnName = getExcelColumnName(quotient-1);
			columnName = columnName + (String.valueOf((char)(position%radix + aChar)));
		return columnName;
	}
	
	/**
	 * Index 0 gives "A" and 25 gives "Z", with no range check.
	 */
	public static String getAlphabet(int index) {
		return String.valueOf((char)(65+index));
	}
	
	/**
	 * True as soon as any argument is null; unlike isNull(String), blank and "null" text do not
	 * count.
	 */
	public static boolean isNull(String ... values) {
		for(String s: values) {
			if(s == null){
				return true;
			}
		}
		return false;
	}
}
