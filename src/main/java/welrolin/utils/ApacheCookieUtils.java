package welrolin.utils;

import javax.servlet.http.Cookie;

public class ApacheCookieUtils {

	/**
	 * The cookies as a Cookie header value: "a=1; b=2".
	 */
	public static String getCookiesString(Cookie[] cookies) {
		StringBuilder sb = new StringBuilder();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				sb.append(cookie.getName()).append('=').append(cookie.getValue());
			}
		}
		return sb.toString();
	}
}
