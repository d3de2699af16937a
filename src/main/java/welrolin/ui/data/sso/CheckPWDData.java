/*
 * Re-checks a password for the user who is already signed in and returns JSON whose token is the
 * user's encoded form on a match, or an empty string otherwise. Without a session user the answer
 * is an empty body rather than JSON.
 */
package welrolin.ui.data.sso;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.LoginUserService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.sso.SSO;
import welrolin.ui.data.IData;
import welrolin.utils.StringUtil;

@Component("data.sso.checkpwd")
public class CheckPWDData implements IData {

	@Autowired
	private LoginUserService userService;

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

		LoginUserVO userVO = SSO.check(request);
		if (userVO == null) {
			return "";
		}
		String user_id = userVO.getUser_id();
		String user_pwd = StringUtil.getData(parameters.get("p"), null);

		JSONObject json = new JSONObject();

		// The user id comes from the session, never from the parameters, so only the current
		// user's password can be tested.
		userVO = userService.getUser(user_id, user_pwd);

		if (userVO == null) {
			json.put("token", "");
		} else {
			json.put("token", userVO.toEncodeString());
		}

		return json.toString();
	}

}
