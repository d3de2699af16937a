/*
 * Sets up the field type management screen by attaching only the grid and jQuery UI stylesheets
 * and a breadcrumb to the given model, without reading parameters or calling services.
 */
package welrolin.ui.admin.page.manage.field;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;

@Component("admin.page.manage.field.type")
public class TypePage implements IPage {

	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		String imageServer = (String)result.getModelMap().get("imageServer");
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI));
		
		String breadcrumb = "/관리자/카테고리/필드 타입 관리";
		// The split leaves an empty first element because of the leading slash.
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}
}
