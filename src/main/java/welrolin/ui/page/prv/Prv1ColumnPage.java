/*
 * Builds the model for a one-column personal page: jQuery UI CSS, the page id and type from ptid
 * on the model, and the page's portlets. The portlet list is first passed through GetHttp.getHTML
 * with the request's cookies. It is then split into portlets not placed on the page and placed
 * ones, which all go into a single column.
 */
package welrolin.ui.page.prv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.services.PTService;
import welrolin.dao.vos.PageVO;
import welrolin.dao.vos.SetPortletVO;
import welrolin.ui.page.IPage;
import welrolin.ui.utils.GetHttp;
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.ApacheCookieUtils;
import welrolin.utils.StringUtil;

@Component("page.prv.prv1column")
public class Prv1ColumnPage implements IPage {

    @Autowired
    private PTService ptService;

    @Override
    public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String imageServer = (String)result.getModelMap().get("imageServer");
        result.addObject("CSS", UseCSS.getCSS(imageServer,ICSSPlugins.jQueryUI));
        
        Integer ptid = StringUtil.toInteger(result.getModelMap().get("ptid"));

        PageVO pageVO = ptService.getPage(ptid);
        result.addObject("page_id", ptid);
        result.addObject("type", pageVO.getPage_type());
        
        List<SetPortletVO> setPortlets = ptService.selectSetPortlet(ptid);

        List<SetPortletVO> noSelectList = new ArrayList<SetPortletVO>();
        List<SetPortletVO> col1List = new ArrayList<SetPortletVO>();
        
        // If getHTML throws, the exception is only printed and the list read from the database is
        // used unchanged.
        try {
        	setPortlets = GetHttp.getHTML(setPortlets, request, 
        			ApacheCookieUtils.getCookiesString(request.getCookies()), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

        for (SetPortletVO vo : setPortlets) {
        	// With one column no order arithmetic is needed, and every placed portlet lands in
        	// col1List in query order.
        	if (vo.getPage_portlet_id()==null) {
        		noSelectList.add(vo);
        	}else {
        		col1List.add(vo);
        	}
        }
        
        result.addObject("noSelectList", noSelectList);
        result.addObject("col1List", col1List);
		
		// The crumb array starts with an empty string because the path begins with /.
		String breadcrumb = "/개인메뉴/" + pageVO.getPage_title();
		result.addObject("breadcrumb", breadcrumb.split("/"));
        
        return result;
    }
}
