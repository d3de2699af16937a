/*
 * Fills the model for the field management screen with a stylesheet bundle, every category prefix,
 * all field types as a list and as a packed id:name string, a JSON rendering of CommonFieldType,
 * the prefix and category request values and a breadcrumb.
 */
package welrolin.ui.admin.page.manage.field;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.common.CommonFieldType;
import welrolin.dao.services.CategoryService;
import welrolin.dao.services.FieldService;
import welrolin.dao.vos.CategoryFieldTypeVO;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("admin.page.manage.field.field")
public class FieldPage implements IPage {
	@Autowired
	private CategoryService categoryService;
	@Autowired
	private FieldService fieldService;
	
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		String imageServer = (String)result.getModelMap().get("imageServer");
		result.addObject("CSS",UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.awesome_bootstrap_checkbox));
		
		// Uses the all-prefixes query, while the data list screen asks for prefixes without code.
		result.addObject("categoryPrefixList", categoryService.selectCategoryPrefixAll());
		
		
		List<CategoryFieldTypeVO> typeList = fieldService.selectCategoryFieldTypeAll();
		// Entries are joined as id:name followed by a semicolon, so after the last semicolon is
		// dropped, types (3, Date) and (4, File) read 3:Date;4:File.
		String typeListString = "";
		for (CategoryFieldTypeVO vo : typeList) {
			typeListString += vo.getField_type_id() + ":" + vo.getField_type_name() + ";";
		}
		// Skipped for an empty type list, since substring(0, -1) would throw.
		if (!typeListString.isEmpty() && typeListString.length()>0)
		typeListString = typeListString.substring(0,typeListString.length()-1);
		result.addObject("typeListString", typeListString);
		result.addObject("typeList", typeList);
		
		// The JSON object is turned into text here, so the view receives a plain string.
		result.addObject("fieldTypeJson", CommonFieldType.toJSONObject().toString());
		
		result.addObject("prefix", StringUtil.getData(parameters.get("prefix")));
		result.addObject("category", StringUtil.getData(parameters.get("category")));
		
		String breadcrumb = "/관리자/카테고리/필드 관리";
		result.addObject("breadcrumb", breadcrumb.split("/"));
		
		return result;
	}

}
