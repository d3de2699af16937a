package welrolin.controller;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.dao.manager.MenuManager;
import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.PTService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.dao.vos.PageVO;
import welrolin.exception.NoBizIDException;
import welrolin.sso.SSO;
import welrolin.ui.page.IPage;
import welrolin.ui.page.PageFactory;
import welrolin.utils.LogUtil;
import welrolin.utils.SecureUtil;
import welrolin.utils.StringUtil;

@Controller
public class CommonViewController {
	
	private static final Logger logger = LoggerFactory.getLogger(CommonViewController.class);
	
	@Value("${welrolin.image.server}")
	private String imageServer;
	
	@Value("${welrolin.page.main}")
	private String pageMain;
	
	@Value("${welrolin.page.private}")
	private String prvManage;
	
	@Value("${welrolin.admin.page.users}")
	private String pageManageUser;
	
	@Autowired
	private MessageManager message;
	
	@Autowired
	private DataManager dataManager;
	
	@Autowired
	private MenuManager menuManager;
	
	@Autowired
	private PTService ptService;
	
	/**
	 * calling view by action
	 * param   result
	 * param   map
	 * param   request
	 * param   response
	 * return  ModelAndView
	 */
	private ModelAndView callView(ModelAndView result,
						Map<String, String> map,
						HttpServletRequest request,
						HttpServletResponse response) {
		
		logger.debug(request.getRequestURI());
		logger.debug(request.getRequestURL().toString());
		
		String path = request.getRequestURI().substring(request.getContextPath().length());
		// The leading backslash makes replaceAll treat the dot literally, so /page/main.rts gives
		// ext as the regex \.rts and action page/main.
		String ext = path.indexOf(".") > -1 ? "\\" + path.substring(path.indexOf(".")) : "";
		String action = path.replaceAll(ext, "").substring(1);
		
		result.addObject("imageServer", imageServer);
		result.addObject("pageMain", pageMain);
		
		// When the property yields null, the model carries 0 for prvManage.
		if ( prvManage == null ) {
			// 개인화 페이지 사용하지 않음
			result.addObject("prvManage", "0");
		} else {
			result.addObject("prvManage", prvManage);
		}
		result.setViewName(action);
		logger.debug(path);
		
		// The comparison is exact on the URI, which excludes the query string, so the login path
		// with another extension or a trailing slash still needs a login.
		if ( !path.equals("/page/sso/login.rts") ) {
				// every page except the login page requires a logged-in user
	    	
		    	LoginUserVO userVO = SSO.check(request);
		    	if ( userVO == null ) {
		    		logger.debug("SSO check failed!");
					result.setViewName("page/error/403");
					return result;
		    	}
				result.addObject("userInfo", userVO);
				
				// setting user authority (Root User)
				result.addObject("suid", 0);
				// suid stays 0 unless the user id equals the fixed value decoded here.
				if ( userVO.getUser_id().equals(SecureUtil.decode64("cml0dXNhZG1pbg==")) ) {
					result.addObject("suid", 1);
				}
				
				// setting navigation
				result.addObject("nav", menuManager.getMenuHTML(request));
		}
		
		try {

			// get currnet date
			Date today = new Date();
			result.addObject("cssts", today.getTime());
			// Failures in creating or invoking the page both render the 404 view with the model
			// built so far.
			IPage page = PageFactory.create(action, request);
			LogUtil.printBanner(logger, "1.[CommonViewControl map]:" + map, 
									    "2.[CommonViewControl request]:" + request.getMethod(),
									    "3.[CommonViewControl result]:" + result.toString());
			map = StringUtil.getParameters(map);
			return page.invoke(map, request, response, result);
		} catch ( NoBizIDException e ) {
			// 404 Server error
			result.setViewName("page/error/404");
			logger.error(message.getMessage("controller.E001", action));
			e.printStackTrace();
		} catch ( Exception e) {
			result.setViewName("page/error/404");
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	}
	
	private ModelAndView callMenu(ModelAndView result,
			Map<String, String> map,
			HttpServletRequest request,
			HttpServletResponse response) {
		// The view is resolved from the key before the login check, so the database lookups below
		// run even for requests that later get the 403 view.
		String key = StringUtil.getData(map.get("key"), null);
		String action;
		if ( StringUtil.isNull(key) ) {
			result.setViewName("page/error/404");
			return result;
		}
		
		if ( key.startsWith("PT_") ) {
			// 개인화 페이지 설정 요청
			Integer ptid = StringUtil.toInteger(key.replaceAll("PT_", ""));
			PageVO pageVO = ptService.getPage(ptid);
			
			if ( pageVO.getPage_type() == 1 ) {
				action = "page/prv/prv1Column";
			} else if ( pageVO.getPage_type() == 2 ) {
				action = "page/prv/prv2Column";
			} else {
				action = "page/prv/prv3Column";
			}
			result.addObject("ptid", ptid);
		} else {
			// Other keys are looked up as codes in MNU00001, and the row's MENU_URL becomes both
			// the view name and the page action; an unknown key gives the 404 view.
			Map<String, Object> menu = dataManager.getCodeData("MNU00001", key);
			if ( menu == null ) {
				result.setViewName("page/error/404");
				return result;
			}
			action = menu.get("MENU_URL").toString();
		}
		
		result.addObject("imageServer", imageServer);
		// action = key 확인 후 적절한 페이지로 forwarding
		result.setViewName(action);
		
		LoginUserVO userVO = SSO.check(request);
    	if ( userVO == null ) {
			result.setViewName("page/error/403");
			return result;
    	}
		result.addObject("userInfo", userVO);
		
		// setting user authority (Root User)
		result.addObject("suid", 0);
		if ( userVO.getUser_id().equals(SecureUtil.decode64("cml0dXNhZG1pbg==")) ) {
			result.addObject("suid", 1);
		}
		
		// setting navigation
		result.addObject("nav", menuManager.getMenuHTML(request));
		
		try {

			// get currnet date
			Date today = new Date();
			result.addObject("cssts", today.getTime());
			// Same page dispatch and error handling as callView, using the action resolved above
			// rather than the URI.
			IPage page = PageFactory.create(action, request);
			LogUtil.printBanner(logger, "1.[CommonViewControl map]:" + map, 
									    "2.[CommonViewControl request]:" + request.getMethod(),
									    "3.[CommonViewControl result]:" + result.toString());
			map = StringUtil.getParameters(map);
			return page.invoke(map, request, response, result);
		} catch ( NoBizIDException e ) {
			// 404 Server error
			result.setViewName("page/error/404");
			logger.error(message.getMessage("controller.E001", action));
			e.printStackTrace();
		} catch ( Exception e) {
			result.setViewName("page/error/404");
			logger.error(e.getMessage());
			e.printStackTrace();
		}
		
		return result;
	
	}
	@RequestMapping("/admin/page/**")
	public ModelAndView adminView(@RequestParam Map<String, String> map,
							 HttpServletRequest request,
							 HttpServletResponse response) {
		ModelAndView result = new ModelAndView();
		
		// A configured users page path is prefixed with the context path; a null or empty value
		// falls back to the built-in manageUser.rts path.
		if ( pageManageUser != null && !"".equals(pageManageUser) ) {
			result.addObject("pageManageUser", request.getContextPath() + pageManageUser);
		} else {
			result.addObject("pageManageUser", request.getContextPath() + "/admin/page/manage/users/manageUser.rts");
		}
		return callView(result, map, request, response);
	}
	
	@RequestMapping("/page/**")
	public ModelAndView commonView(@RequestParam Map<String, String> map,
							 HttpServletRequest request,
							 HttpServletResponse response) {
		ModelAndView result = new ModelAndView();
		return callView(result, map, request, response);
	}
	
	@RequestMapping("/portlet/**")
	public ModelAndView portletView(@RequestParam Map<String, String> map,
							 HttpServletRequest request,
							 HttpServletResponse response) {
		ModelAndView result = new ModelAndView();
		return callView(result, map, request, response);
	}
	
	@RequestMapping("/mn")
	public ModelAndView menuView(@RequestParam Map<String, String> map,
							HttpServletRequest request,
							HttpServletResponse response) {
		ModelAndView result = new ModelAndView();
		// /mn takes its view from the key parameter through callMenu, not from the request path.
		return callMenu(result, map, request, response);
	}
	
	@RequestMapping("/temporary/**")
	public ModelAndView temporaryView(@RequestParam Map<String, String> map,
							 HttpServletRequest request,
							 HttpServletResponse response) {
		ModelAndView result = new ModelAndView();
		return callView(result, map, request, response);
	}
}
