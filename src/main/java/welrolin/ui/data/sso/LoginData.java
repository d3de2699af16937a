/*
 * Signs a user in from user_id and user_pwd, answering with JSON that holds a token and setting
 * the same token as a cookie. The session is replaced before the credentials are checked, and the
 * last-login time is updated only on success.
 */
package welrolin.ui.data.sso;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.LoginUserService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.ui.data.IData;
import welrolin.utils.StringUtil;

@Component("data.sso.login")
public class LoginData implements IData {

	@Autowired
	private LoginUserService userService;

	private static final Logger logger = LoggerFactory.getLogger(LoginData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

		HttpSession session = request.getSession(false);
		if (session != null) {
			session.invalidate();
		}
		// Any earlier session is dropped and a fresh one is started, so a login never carries over
		// attributes from the session before it.
		session = request.getSession(true);

		String user_id = StringUtil.getData(parameters.get("user_id"), null);
		String user_pwd = StringUtil.getData(parameters.get("user_pwd"), null);

		JSONObject json = new JSONObject();

		LoginUserVO userVO = userService.getUser(user_id, user_pwd);

		if (userVO == null) {
			json.put("token", "");
		} else {
			json.put("token", userVO.toEncodeString());
			try {
				userService.updateLastLogin(user_id);
			} catch (SQLException e) {
				// A failed last-login update is only printed; the login still succeeds.
				e.printStackTrace();
			}
		}

		// The cookie is written on failure too, with an empty value, which replaces any earlier
		// token cookie on path /.
		Cookie cookie = new Cookie("token", userVO == null ? "" : userVO.toEncodeString());
		cookie.setPath("/");
		response.addCookie(cookie);

		return json.toString();
	}

}
