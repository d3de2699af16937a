/*
 * Builds the model for a personal page: the listed plugin CSS, the page id and type, and the
 * page's portlets split into unplaced ones and placed ones by column. The page id is read from
 * ptid already on the model, not from the parameters. Placed portlets are also kept together in
 * colList in their query order.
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
import welrolin.ui.utils.ICSSPlugins;
import welrolin.ui.utils.UseCSS;
import welrolin.utils.StringUtil;

@Component("page.prv.commonpage")
public class CommonPrvPage implements IPage {

    @Autowired
    private PTService ptService;

    @Override
    public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

        String imageServer = (String)result.getModelMap().get("imageServer");
        result.addObject("CSS", UseCSS.getCSS(imageServer,ICSSPlugins.jsTree,ICSSPlugins.jqGrid,ICSSPlugins.jQueryUI,ICSSPlugins.switchery,ICSSPlugins.iCheck));
        
        Integer ptid = StringUtil.toInteger(result.getModelMap().get("ptid"));

        PageVO pageVO = ptService.getPage(ptid);
        result.addObject("page_id", ptid);
        result.addObject("type", pageVO.getPage_type());
        
        List<SetPortletVO> setPortlets = ptService.selectSetPortlet(ptid);

        List<SetPortletVO> noSelectList = new ArrayList<SetPortletVO>();
        List<SetPortletVO> colList = new ArrayList<SetPortletVO>();
        List<SetPortletVO> col1List = new ArrayList<SetPortletVO>();
        List<SetPortletVO> col2List = new ArrayList<SetPortletVO>();
        List<SetPortletVO> col3List = new ArrayList<SetPortletVO>();
        
        for (SetPortletVO vo : setPortlets) {
        	// A row with no page_portlet_id is not placed on this page, so it goes to
        	// noSelectList.
        	if (vo.getPage_portlet_id()==null) {
        		noSelectList.add(vo);
        	}else {
        		Integer ord = vo.getPortlet_order();
        		// The column is taken from the order modulo 3, matching the three-column encoding:
        		// order 4 gives 4 % 3 == 1, the first column, and order 6 gives the third.
        		if (ord%3==1) {
        			col1List.add(vo);
        		}else if (ord%3==2) {
        			col2List.add(vo);
        		}else if (ord%3==0) {
        			col3List.add(vo);
        		}
        		colList.add(vo);
        	}
        }
        
        result.addObject("noSelectList", noSelectList);
        result.addObject("colList", colList);
        result.addObject("col1List", col1List);
        result.addObject("col2List", col2List);
        result.addObject("col3List", col3List);
		
		// Splitting on / yields a leading empty string, then 개인메뉴, then the title; a title that
		// contains / splits into further crumbs.
		String breadcrumb = "/개인메뉴/" + pageVO.getPage_title();
		result.addObject("breadcrumb", breadcrumb.split("/"));
        
        return result;
    }
}
