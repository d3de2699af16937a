/*
 * Prepares the category prefix admin page with only static model data: CSS links for the tree,
 * grid, jQuery UI, switch and iCheck plugins, and a breadcrumb. It reads no parameters and calls
 * no service.
 */
package welrolin.ui.admin.page.manage.category;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.ui.page.IPage;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;

@Component("admin.page.manage.category.prefix")
public class PrefixPage implements IPage {

    @Override
    public ModelAndView invoke(
            Map<String, String> parameters,
            HttpServletRequest request,
            HttpServletResponse response,
            ModelAndView result) {
        // imageServer must have been put into the model earlier.
        String imageServer = (String) result.getModelMap().get("imageServer");
        result.addObject("CSS", UseCSS.getCSS(imageServer, ICSSPlugins.jsTree, ICSSPlugins.jqGrid, ICSSPlugins.jQueryUI, ICSSPlugins.switchery, ICSSPlugins.iCheck));

        String breadcrumb = "/관리자/관리/카테고리/Prefix 관리";
        // The leading slash makes the split array five elements long, with an empty first entry.
        result.addObject("breadcrumb", breadcrumb.split("/"));

        return result;
    }
}
