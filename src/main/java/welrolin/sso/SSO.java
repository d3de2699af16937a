/*
 * Reads the token cookie from an HTTP request and turns it into a LoginUserVO. It returns null
 * when the request has no cookies, when no cookie is named token, or when decoding the value
 * throws JSONException. A lazily created single instance holds the request between check and
 * checkLogin, which is why check is synchronized.
 */
package welrolin.sso;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONException;

import welrolin.dao.vos.LoginUserVO;

public class SSO {
	private HttpServletRequest request;

	private static SSO INSTANCE = null;

	private SSO() {

	}

	private void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	// the shared instance holds the current request, so concurrent checks are serialized
	public static synchronized LoginUserVO check(HttpServletRequest request) {
		if (INSTANCE == null) {
			INSTANCE = new SSO();
		}
		INSTANCE.setRequest(request);
		return INSTANCE.checkLogin();
	}

	private LoginUserVO checkLogin() {
		LoginUserVO userVO = new LoginUserVO();
		Cookie[] cookies = request.getCookies();
		if (cookies == null) {
			return null;
		}

		boolean isFound = false;
		for (Cookie cookie : cookies) {
			if ("token".equals(cookie.getName())) {
				try {
					isFound = true;
					// A JSONException from any token cookie discards the whole result rather than
					// skipping just that cookie.
					userVO.setEncodeString(cookie.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		if (!isFound) {
			return null;
		}
		return userVO;
	}
}
