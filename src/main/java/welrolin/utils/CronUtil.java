/*
 * Decides whether the current local time falls within a schedule of four space-separated fields:
 * hour, day of month, weekday and month. Any non-numeric field acts as a wildcard. A match is
 * possible only during the first five minutes of the scheduled hour.
 */
package welrolin.utils;

import java.util.Calendar;

public class CronUtil {

	/**
	 * Non-numeric text gives -1, which the check reads as any value.
	 */
	private static int toInteger(String v) {
		try {
			return Integer.parseInt(v);
		} catch(Exception e) {
			return -1;
		}
	}
	
	/**
	 * Day of month takes priority over weekday, and weekday counts Sunday as 0. For example, "9 *
	 * 1 *" is true on Mondays from 09:00 to 09:04. A wildcard hour never matches, and fewer than
	 * four fields throws.
	 */
	public static boolean isRideOnTime(String cycle) {
		Calendar cal = Calendar.getInstance();

		int currentMinute = cal.get(Calendar.MINUTE); 
		int currentHour = cal.get(Calendar.HOUR_OF_DAY); 
		int currentDay = cal.get(Calendar.DAY_OF_MONTH); 
		int currentWeek = cal.get(Calendar.DAY_OF_WEEK) - 1; // index에 1을 뺀다. 
		int currentMonth = cal.get(Calendar.MONTH) + 1; 
		
		String[] c = cycle.split(" ");
		int cycleHour = toInteger(c[0]);
		int cycleDay = toInteger(c[1]);
		int cycleWeek = toInteger(c[2]);
		int cycleMonth = toInteger(c[3]);

		boolean rtn = false;
		
		if (currentMinute < 5 && currentHour == cycleHour) {
			if (cycleDay > -1) {
				if (currentDay == cycleDay) {
					if (cycleMonth > -1) {
						if (currentMonth == cycleMonth) rtn = true;
					} else rtn = true;
				}
			} else if (cycleWeek > -1) {
				if (currentWeek == cycleWeek) {
					if (cycleMonth > -1) {
						if (currentMonth == cycleMonth) rtn = true;
					} else rtn = true;
				}
			} else rtn = cycleMonth < 0 || currentMonth == cycleMonth;
		}
		
		return rtn;
	}
}
