/*
 * Builds the model for the data menu screen with only a stylesheet bundle and a breadcrumb; it
 * reads no request parameters and calls no service, returning the ModelAndView it received.
 */
package welrolin.ui.admin.page.manage.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;

@Component("admin.page.manage.data.menu")
public class MenuPage implements IPage {

	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		
		// Taken from the incoming model, so it is null here if that key was never set.
		String imageServer = (String)result.getModelMap().get("imageServer");
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.iCheck, ICSSPlugins.toastr, ICSSPlugins.sweetalert, ICSSPlugins.select2, ICSSPlugins.chosen));
		
		String breadcrumb = "/관리자/데이터 관리 - 메뉴";
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}

}
