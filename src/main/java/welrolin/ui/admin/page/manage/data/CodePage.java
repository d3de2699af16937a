/*
 * Fills the incoming model for the code data management screen: it adds a stylesheet bundle, the
 * categories from CategoryService.selectCodeCategory, the cid request value and a breadcrumb, then
 * returns the same ModelAndView it was given.
 */
package welrolin.ui.admin.page.manage.data;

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

@Component("admin.page.manage.data.code")
public class CodePage implements IPage {
	@Autowired
	private CategoryService categoryService;
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		// Cast straight from the model passed in; a non-String value under this key throws
		// ClassCastException, and a missing key gives null.
		String imageServer = (String)result.getModelMap().get("imageServer");
		
		String category_id = StringUtil.getData(parameters.get("cid"));
		
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.datepicker, ICSSPlugins.iCheck, ICSSPlugins.select2, ICSSPlugins.chosen, ICSSPlugins.dropzone));
		
		List<CategoryVO> categories = categoryService.selectCodeCategory();
		result.addObject("categories", categories);
		result.addObject("category_id", category_id);
		
		String breadcrumb = "/관리자/코드 데이터 관리";
		// Splitting keeps the empty string before the leading slash, so the view gets three
		// elements with an empty first one.
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}

}
