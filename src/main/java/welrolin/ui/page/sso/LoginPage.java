/*
 * Prepares the login view: it adds a CSS entry for the jQuery UI and SweetAlert plugins, built
 * from the imageServer value already in the model, sends an empty token cookie, and returns the
 * same ModelAndView it received.
 */
package welrolin.ui.page.sso;

import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;

/**
 * <b>page.sso.login</b>
 * <pre>
 * 로그인 페이지
 * </pre>
 */
@Component("page.sso.login")
public class LoginPage implements IPage {

	private static final Logger logger = LoggerFactory.getLogger(LoginPage.class);
	
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {
		
		// The image server address must already be in the model under "imageServer"; if it is
		// absent, null is passed on to UseCSS.
		String imageServer = (String) result.getModelMap().get("imageServer");
		result.addObject("CSS", UseCSS.getCSS(imageServer, ICSSPlugins.jQueryUI, ICSSPlugins.sweetalert));
		
		logger.debug("page.sso.login page invoked!");
		
		// 토큰 쿠키를 빈 값으로 덮어씀.
		logger.debug("Delete cookies");
		
		// Path "/" lets the browser match this cookie to a token cookie set for the root path, so
		// the empty value replaces it; the empty cookie itself lasts 60 seconds.
		Cookie cookie = new Cookie("token", "");
    	cookie.setPath("/");
    	cookie.setMaxAge(60);
    	response.addCookie(cookie);
    	
    	logger.debug("Deleted cookies");
    	
		return result;
	}
}
