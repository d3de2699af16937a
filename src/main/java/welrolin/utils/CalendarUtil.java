/*
 * Converts, formats and compares dates using a SimpleDateFormat and Calendar built fresh on each
 * call. It also decides whether a yyyyMMdd day is a holiday by checking fixed solar month-days
 * and, through ICU's ChineseCalendar, fixed lunar month-days. Most string helpers parse with one
 * pattern and reformat through getString, turning null, empty or unparseable input into null, 0 or
 * an empty string instead of throwing. The only state shared between calls is the two holiday
 * tables. It also builds HTML option lists for year, month and day selectors.
 */
package welrolin.utils;

import com.ibm.icu.util.ChineseCalendar;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarUtil {
	
	/**
	 * Solar holidays as MMdd strings, compared against the last four characters of a yyyyMMdd
	 * date.
	 */
	private static String[] holidaySolarArray = {"0101", "0301", "0505", "0606", "0815", "1003", "1009", "1225"};
	/**
	 * Lunar holidays as MMdd strings, compared with the converted lunar month and day, and never
	 * matched for a day of a leap month.
	 */
	private static String[] holidayLunarArray = {"0101", "0102", "0408", "0814", "0815", "0816"};
	
	/**
	 * Lists every month from start to end inclusive as yyyyMM strings. Dashes are stripped first,
	 * so a yyyy-MM-dd value reduces to yyyyMM. Returns null when start is after end or either side
	 * cannot be parsed, because a null from toDate makes compareTo throw and the catch turns that
	 * into null. Inputs shorter than six digits throw before the try block.
	 */
	public static List<String> getMonthList(String st_dt, String ed_dt) {
		st_dt = st_dt.replaceAll("\\-", ""); ed_dt = ed_dt.replaceAll("\\-", "");
		st_dt = st_dt.substring(0, 6); ed_dt = ed_dt.substring(0, 6);
		
		List<String> months = new ArrayList<String>();
		try {
			Date date_st = toDate(st_dt, "yyyyMM"), date_ed = toDate(ed_dt, "yyyyMM");
			if(date_st.compareTo(date_ed) > 0)	throw new Exception("");
			
		    // Each parsed month starts on day 1, so adding one month never drifts. For example,
		    // start month 11 and end month 02 of the next year yields four entries.
		    while(date_st.compareTo(date_ed) <= 0) {
		    	months.add(getIntYYYYMM(date_st) + "");
		    	
		    	date_st = dateAdd(date_st, Calendar.MONTH, 1);
		    }
		    
		} catch(Exception e) {
			return null;
		}
		return months;
	}
	
	/**
	 * Converts a yyyyMMdd Gregorian date to the Chinese lunisolar calendar. Returns true when that
	 * lunar day is the last day of the twelfth month or appears in holidayLunarArray. substring(6)
	 * takes everything after the month, so the day must be the final characters.
	 */
	public static boolean isLunarHoliday(String date) {
		// getInstance() starts at the current time of day, and only year, month and day are
		// overwritten, so that time of day carries into the conversion.
		Calendar calendar = Calendar.getInstance();
		ChineseCalendar chineseCalendar = new ChineseCalendar();		
	    calendar.set(Calendar.YEAR, Integer.parseInt(date.substring(0, 4)));
	    calendar.set(Calendar.MONTH, Integer.parseInt(date.substring(4, 6)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.substring(6)));

	    // The ICU calendar reads the same instant, so its MONTH (zero-based, hence the +1) and
	    // DAY_OF_MONTH are the lunar month and day.
	    chineseCalendar.setTimeInMillis(calendar.getTimeInMillis());
		
        int mm = chineseCalendar.get(Calendar.MONTH) + 1;
        int dd = chineseCalendar.get(Calendar.DAY_OF_MONTH);
        
        // Zero-pads to MMdd so it can match the table; for example, lunar month 8 day 5 becomes
        // "0805".
        StringBuilder sb = new StringBuilder();
        if (mm < 10) sb.append("0");
        sb.append(mm);
        if (dd < 10) sb.append("0");
        sb.append(dd);
        
        // The last day of lunar month 12 can be the 29th or 30th, so it is found with
        // getActualMaximum rather than listed in the table.
        if (mm == 12) {
            int lastDate = chineseCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            
            if (dd == lastDate) return true;
        }
        
        // A day of a leap month keeps the month number, but the holidays belong to the regular month.
        if (chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) return false;
        for (String d : holidayLunarArray) {
        	if (sb.toString().equals(d)) return true;
        }
        return false;
	}
	
	/**
	 * Matches only the MMdd part, so every year counts; for example, any yyyy0815 returns true,
	 * and input longer than eight characters never matches.
	 */
	public static boolean isSolarHoliday(String date) {
		date = date.substring(4);		
		for (String d : holidaySolarArray) {
			if (date.equals(d)) return true;
		}
		return false;
	}
	
	/**
	 * True when either calendar matches; the lunar check runs first, so malformed input fails
	 * there.
	 */
	public static boolean isHoliday(String date) {
		return (isLunarHoliday(date) || isSolarHoliday(date));
	}
	
	
	/**
	 * A zero timestamp means no value and yields an empty string.
	 */
	public static String getDate(long _t, Locale _l) {
		if (_t == 0) return "";
		return getString(new Timestamp(_t), _l, "yyyy-MM-dd");
	}
	
	/**
	 * Counts whole days from the given epoch milliseconds up to now. Integer division truncates
	 * toward zero, so 36 hours ago gives 1, and a future time gives zero or a negative count.
	 */
	public static Integer DateDiff(long time) {
		Date today = new Date();
		return (int)((today.getTime() - time) / (24 * 60 * 60 * 1000));
	}
	
	/**
	 * Counts days from _f to _s, positive when _s is later and truncated like the overload above;
	 * a null on either side gives 0.
	 */
	public static Integer DateDiff(Date _f, Date _s) {
		if (_f == null || _s == null)
			return 0;
		return (int)((_s.getTime() - _f.getTime()) / (24 * 60 * 60 * 1000));
	}
	
	/**
	 * Both strings use the same pattern; a string that fails to parse becomes null, which makes
	 * the result 0.
	 */
	public static Integer DateDiff(String _f, String _s, String format) {
		Date df = toDate(_f, format);
		Date ds = toDate(_s, format);
		return DateDiff(df, ds);
	}
	
	/**
	 * field is a Calendar field constant; for example, Calendar.DATE, -1 and "yyyyMMdd" give the
	 * day before d. Adding a month to the 31st lands on the next month's last day when that month
	 * is shorter.
	 */
	public static String getDateAdd(Date d, int field, int amount, String format) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		SimpleDateFormat _s = new SimpleDateFormat(format, Locale.KOREAN);
		cal.add(field, amount);
		return _s.format(cal.getTime()); 
	}
	
	/**
	 * Same as above, but counted from the current moment.
	 */
	public static String getDateAdd(int field, int amount, String format) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat _s = new SimpleDateFormat(format, Locale.KOREAN);
		cal.add(field, amount);
		return _s.format(cal.getTime()); 
	}
	
	/**
	 * Returns a new Date one calendar day later and leaves d unchanged.
	 */
	public static Date dateAdd(Date d) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(Calendar.DATE, 1);
		return cal.getTime();
	}
	
	public static Date dateAdd(Date d, int field, int amount) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		cal.add(field, amount);
		return cal.getTime();
	}
	
	/**
	 * Today's date as yyyyMMdd text in the given locale.
	 */
	public static String getIntDate(Locale _l) {
		Date d = new Date();
		return getString(new Timestamp(d.getTime()), _l, "yyyyMMdd"); 
	}
	
	/**
	 * Formats d as yyyyMM and hands that text to StringUtil.toInteger, so a March date gives the
	 * six digits yyyy03.
	 */
	public static Integer getIntYYYYMM(Date d) {
		return StringUtil.toInteger(CalendarUtil.getString(new Timestamp(d.getTime()), Locale.KOREA, "yyyyMM"));
	}
	
	/**
	 * A null input yields an empty string; formatting uses Locale.KOREAN.
	 */
	public static String getString(Long l, String _f) {
		if (l == null) return "";
		Timestamp t = new Timestamp(l);
		return getString(t, Locale.KOREAN, _f);
	}
	
	public static Timestamp getToday() {
		return new Timestamp(new Date().getTime());
	}
	
	public static String getToday(String _f) {
		return getString(getToday().getTime(), _f);
	}
	
	/**
	 * Only the zero-based month is shifted to 1–12. Other fields come back as Calendar reports
	 * them, for example DAY_OF_WEEK 1–7 starting on Sunday. A null date gives 0.
	 */
	public static Integer getDatePart(Date d, int part) { // Calendar.DATE, Calendar.MONTH(+1)
		if (d == null)	return 0;
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		if (part == Calendar.MONTH)
			return c.get(part) + 1;			
		return c.get(part);
	}
	
	/**
	 * A new SimpleDateFormat per call means no formatter is shared between threads.
	 */
	public static String getString(Timestamp _t, Locale _l, String _f) {
		SimpleDateFormat _s = new SimpleDateFormat(_f, _l);
		return _s.format(_t);
	}
	
	/**
	 * Uses a 12-hour clock with an AM/PM marker whose text depends on the locale.
	 */
	public static String getTime(Timestamp _t, Locale _l) {
		return getString(_t, _l, "hh:mm:ss a");
	}
	
	/**
	 * Null, empty or unparseable text gives null. SimpleDateFormat is lenient by default, so month
	 * 13 rolls into January of the next year, and parse accepts a matching prefix while ignoring
	 * trailing text.
	 */
	public static Date toDate(String v, String f) {
		if (v == null || "".equals(v))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat(f, Locale.KOREAN);
			return _s.parse(v);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Parses yyyyMMddHHmmss and prints yyyy-MM-dd(_w) HH:mm. _w is spliced into the pattern, so
	 * its letters act as pattern symbols; for example, "E" prints the weekday name. Returns null
	 * on bad input.
	 */
	public static String getDateTimeString(String _d, String _w) {
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "yyyy-MM-dd(" + _w + ") HH:mm");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Reorders yyyy-MM-dd into dd-MM-yyyy; returns null on null, empty or bad input.
	 */
	public static String getUSFormat(String _d) {
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "dd-MM-yyyy");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * The input must include the HH:mm part that the pattern requires, and that time is dropped
	 * from the yyyy-MM-dd output.
	 */
	public static String getKORFormat(String _d) {
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "yyyy-MM-dd");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Null gives null; the output keeps the seconds.
	 */
	public static String toKORFormat(Timestamp t) {
		if (t == null)
			return null;
		return getString(t.getTime(), "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Converts yyyyMMdd to yyyy-MM-dd; returns null on null, empty or bad input.
	 */
	public static String getDateFormated(String _d) {
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "yyyy-MM-dd");
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Returns the sign of comparing the yyyyMMddHHmmss moment with now: negative if past, positive
	 * if future. It returns 0 for null, empty or unparseable text as well as for an exact match.
	 */
	public static int checkDate(String _d) {
		if (_d == null || "".equals(_d))
			return 0;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREAN);
			Date date = _s.parse(_d);
			Date today = new Date();
			return date.compareTo(today);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Same parse as the two-argument overload, printed as yyyy-MM-dd HH:mm.
	 */
	public static String getDateTimeString(String _d) {
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Same conversion as getDateFormated.
	 */
	public static String getDateString(String _d) { // yyyyMMdd
		if (_d == null || "".equals(_d))
			return null;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
			Date date = _s.parse(_d);
			return getString(date.getTime(), "yyyy-MM-dd");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Parses d with pattern f and splits it into a yyyyMMdd date and an HHmmssSSS time inside a
	 * DateTime. Returns null on any failure, including a null d.
	 */
	public static DateTime removeSpecialChar(String d, String f) { 
		DateTime dt = new DateTime();
		try {
			SimpleDateFormat _s = new SimpleDateFormat(f, Locale.KOREAN);
			Date date = _s.parse(d);
			dt.setDate(getString(date.getTime(), "yyyyMMdd"));
			dt.setTime(getString(date.getTime(), "HHmmssSSS"));
			return dt;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Returns the epoch milliseconds of local midnight for a yyyy-MM-dd day. Returns 0 on bad
	 * input, which is the value long2Timestamp maps back to null.
	 */
	public static long getTimeLong(String _d, Locale _l) {
		if (_d == null || "".equals(_d))
			return 0l;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyy-MM-dd", _l);
			Date date = _s.parse(_d);
			return date.getTime();
		} catch (Exception e) {
			return 0l;
		}
	}
	
	/**
	 * Same as above, using the default locale.
	 */
	public static long getTimeLong(String _d) {
		if (_d == null || "".equals(_d))
			return 0l;
		try {
			SimpleDateFormat _s = new SimpleDateFormat("yyyy-MM-dd");
			Date date = _s.parse(_d);
			return date.getTime();
		} catch (Exception e) {
			return 0l;
		}
	}
	
	/**
	 * Counts nights between two yyyy-MM-dd days; for example, the 1st to the 3rd gives 2. The
	 * count is negative when _s is earlier, and 0 on bad input.
	 */
	public static int getNight(String _f, String _s) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date f = sdf.parse(_f);
			Date s = sdf.parse(_s);
			long diff = s.getTime() - f.getTime();
			return (int) (diff / (24 * 60 * 60 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 0 means no timestamp.
	 */
	public static Timestamp long2Timestamp(long v) {
		if (v == 0l)
			return null;
		return new Timestamp(v);
	}
	
	/**
	 * A placeholder with an empty value, then 101 years running from the current year down to 100
	 * years earlier.
	 */
	public static String getYearSelectOptions() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int startYear = year - 100;
		int endYear = year;
		String result = "<option value=''>년</option>";
		for (int i = endYear; i >= startYear; i--) {
			result += "<option value='" + i + "'>" + i + "</option>";
		}
		return result;
	}

	/**
	 * Placeholder plus "01" through "12", with values and labels zero-padded alike.
	 */
	public static String getMonthSelectOptions() {
		String result = "<option value=''>월</option>";
		for (int i = 1; i < 13; i++) {
			result += "<option value='" + ((i < 10) ? "0"+i : i) + "'>" + ((i < 10) ? "0"+i : i) + "</option>";
		}
		return result;
	}

	/**
	 * Always lists 31 days, whatever the month.
	 */
	public static String getDaySelectOptions() {
		String result = "<option value=''>일</option>";
		for (int i = 1; i < 32; i++) {
			result += "<option value='" + ((i < 10) ? "0"+i : i) + "'>" + ((i < 10) ? "0"+i : i) + "</option>";
		}
		return result;
	}

	/**
	 * Marks the listed year equal to selectYear as selected. A null or empty list gives only the
	 * current year, already selected. A null selectYear becomes "" and matches nothing.
	 */
	public static String getYearSelectOptions(String selectYear, List<String> years) {
		String thisYear = getToday("yyyy");
		String result = "";
		if (years == null || years.size() == 0) {
			return "<option value='" + thisYear + "' selected>" + thisYear + "년</option>";
		} 
		if(selectYear == null) {
			selectYear = "";
		}
		boolean isFoundThisYear = false;
		boolean isFoundSelectYear = false;
		for (String year : years) {
			if (year.equals(selectYear)) {
				result += "<option value='" + year + "' selected>" + year + "년</option>";
				isFoundSelectYear = true;
			} else {
				result += "<option value='" + year + "'>" + year + "년</option>";
			}
			if (year.equals(thisYear)) {
				isFoundThisYear = true;
			}
		}
		// If the current year is not listed, it goes right after the placeholder (value '0') and
		// is selected only when no listed year was. For example, years {a, b} with no match gives:
		// placeholder, current year selected, a, b.
		if (!isFoundThisYear) {
			if (isFoundSelectYear) {
				result = "<option value='0'>선택하세요</option><option value='" + thisYear + "'>" + thisYear + "년</option>" + result;
			} else {
				result = "<option value='0'>선택하세요</option><option value='" + thisYear + "' selected>" + thisYear + "년</option>" + result;
			}
		} else {
			result = "<option value='0'>선택하세요</option>" + result;
		}
		return result;
	}

	/**
	 * Moves to the first of the next month and steps back one day, so a leap-year February gives
	 * 29; returns null on bad input.
	 */
	public static Integer getLastDayOfTheMonth(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
		try {
			Date dt = formatter.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dt);
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date lastDay = calendar.getTime();
			return getDatePart(lastDay, Calendar.DATE);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the previous and current months as yyyy-MM, previous first; Calendar.add carries
	 * January back to December of the prior year.
	 */
	public static List<String> getMMMonth() {
		Calendar calendar = Calendar.getInstance();
		Date tm = calendar.getTime();
		calendar.add(Calendar.MONTH, -1);
		Date bm = calendar.getTime();

		List<String> _m = new ArrayList<>();
		_m.add(getString(bm.getTime(), "yyyy-MM"));
		_m.add(getString(tm.getTime(), "yyyy-MM"));

		return _m;
	}

	/**
	 * Holder for the date and time strings that removeSpecialChar fills.
	 */
	public static class DateTime {
		String date;
		String time;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
