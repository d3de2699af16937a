/*
 * Prepares the portlet management screen with the same stylesheet bundle and category query as the
 * code data screen, putting the categories from selectCodeCategory, the cid request value as
 * category_id and a portlet breadcrumb into the model it returns.
 */
package welrolin.ui.admin.page.manage.prv;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.CategoryService;
import welrolin.dao.vos.CategoryVO;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("admin.page.manage.prv.portlet")
public class PortletPage implements IPage {
	@Autowired
	private CategoryService categoryService;
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		// Cast straight from the incoming model; any non-String value there throws
		// ClassCastException.
		String imageServer = (String)result.getModelMap().get("imageServer");
		
		String category_id = StringUtil.getData(parameters.get("cid"));
		
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.datepicker, ICSSPlugins.iCheck, ICSSPlugins.select2, ICSSPlugins.chosen, ICSSPlugins.dropzone));
		
		List<CategoryVO> categories = categoryService.selectCodeCategory();
		result.addObject("categories", categories);
		// Stored after passing through StringUtil.getData, so the view sees that result rather
		// than the raw parameter.
		result.addObject("category_id", category_id);
		
		String breadcrumb = "/관리자/포틀릿 관리";
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}

}
