/*
 * Prepares the model for the data list screen with a stylesheet bundle, the category prefixes from
 * selectCategoryPrefixNoCode, all field types both as a list and as one packed string, the prefix
 * and category request values and a breadcrumb.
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
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("admin.page.manage.data.data")
public class DataPage implements IPage {
	
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private FieldService fieldService;

	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		String imageServer = (String)result.getModelMap().get("imageServer");
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.datepicker, ICSSPlugins.iCheck, ICSSPlugins.select2, ICSSPlugins.chosen, ICSSPlugins.clockpicker));
		
		result.addObject("categoryPrefixList", categoryService.selectCategoryPrefixNoCode());
		result.addObject("prefix", StringUtil.getData(parameters.get("prefix")));
		
		List<CategoryFieldTypeVO> typeList = fieldService.selectCategoryFieldTypeAll();
		// Each type is appended as id:name plus a semicolon, so types (1, Text) and (2, Number)
		// give 1:Text;2:Number; and the trim below turns that into 1:Text;2:Number.
		String typeListString = "";
		for (CategoryFieldTypeVO vo : typeList) {
			typeListString += vo.getField_type_id() + ":" + vo.getField_type_name() + ";";
		}
		// The check stops substring from being called with an end of -1 when there are no types,
		// leaving the string empty.
		if (!typeListString.isEmpty() && typeListString.length()>0)
		typeListString = typeListString.substring(0,typeListString.length()-1);
		result.addObject("typeListString", typeListString);
		result.addObject("typeList", typeList);
		
		result.addObject("prefix", StringUtil.getData(parameters.get("prefix")));
		result.addObject("category", StringUtil.getData(parameters.get("category")));
		
		String breadcrumb = "/관리자/데이터 관리 - 리스트";
		// The leading slash makes the first array element an empty string.
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}

}
