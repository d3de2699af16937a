package welrolin.utils;

import javax.servlet.http.HttpServletRequest;

public class NetUtil {

	/**
	 * The client's address: the first X-Forwarded-For entry behind a proxy, else the remote address.
	 */
	public static String getClientIP(HttpServletRequest request) {
		String ip = StringUtil.getData(request.getHeader("X-Forwarded-For"), null);
		if (ip != null) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
