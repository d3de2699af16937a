/*
 * Prepares the category management admin page. It adds CSS for the tree, grid, jQuery UI, switch
 * and checkbox plugins, lists every category prefix from CategoryService, echoes the requested
 * prefix back to the view, and sets the breadcrumb.
 */
package welrolin.ui.admin.page.manage.category;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.CategoryService;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("admin.page.manage.category.category")
public class CategoryPage implements IPage {

    @Autowired
    private CategoryService categoryService;

    @Override
    public ModelAndView invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {
        // imageServer must already be in the model; this page only reads it.
        String imageServer = (String) result.getModelMap().get("imageServer");
        result.addObject("CSS", UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.switchery, ICSSPlugins.awesome_bootstrap_checkbox));

        result.addObject("categoryPrefixList", categoryService.selectCategoryPrefixAll());
        // The prefix parameter is passed back unchecked, so the view can show which prefix was
        // chosen; the one-argument getData sets its default when it is missing.
        result.addObject("prefix", StringUtil.getData(parameters.get("prefix")));


        String breadcrumb = "/관리자/카테고리 관리/카테고리 관리";
        // Split on "/" this gives four elements, the first empty because of the leading slash.
        result.addObject("breadcrumb", breadcrumb.split("/"));

        return result;
    }
}
