/*
 * Builds the permission management screen for one user: it looks up the user named by the user_id
 * request value through LoginUserService.getUserInfo and puts the result in the model, alongside a
 * stylesheet bundle and a breadcrumb.
 */
package welrolin.ui.admin.page.manage.users;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.LoginUserService;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("admin.page.manage.users.manageauth")
public class ManageAuthPage implements IPage {
	@Autowired
	private LoginUserService userService;

	private static final Logger logger = LoggerFactory.getLogger(ManageAuthPage.class);
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		String imageServer = (String)result.getModelMap().get("imageServer");
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.iCheck, ICSSPlugins.toastr));
		
		// getData is called here with null as its second argument, and whatever it returns goes to
		// getUserInfo unchanged.
		String user_id = StringUtil.getData(parameters.get("user_id"),null);
		result.addObject("userInfo",userService.getUserInfo(user_id));
		
		String breadcrumb = "/관리자/사용자 및 메뉴 관리/권한 관리";
		// The leading slash yields an empty first element before the three labels.
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
		}

}
