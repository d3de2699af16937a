/*
 * Updates the title and column type of a page owned by the signed-in user and answers with a
 * ReturnMessage rendered as JSON. Input is checked first, then ownership against the stored page.
 * When the type changes, the page's portlet placements are deleted before the page row is updated.
 * Each failure returns early with an error message, except a failed update, which only turns the
 * message into a failure.
 */
package welrolin.ui.data.prv;

import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.PTService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.dao.vos.PageVO;
import welrolin.sso.SSO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.LogUtil;
import welrolin.utils.StringUtil;

@Component("data.prv.modifypage")
public class ModifyPageData implements IData {

	@Autowired
	private PTService ptService;

	@Autowired
	private MessageManager messageSource;

	private static final Logger logger = LoggerFactory.getLogger(ModifyPageData.class);

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {
		ReturnMessage rm = new ReturnMessage(true, "");

		Integer page_id = StringUtil.toInteger(parameters.get("page_id"));
		String page_title = StringUtil.getData(parameters.get("page_title"), null);
		Integer page_type = StringUtil.toInteger(parameters.get("page_type"));

		// A missing title, or a zero id or type, is rejected before any lookup is done.
		if (page_title == null || page_id==0 || page_type==0) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}
		
		LoginUserVO userVO = SSO.check(request);
		PageVO orgPageVO = ptService.getPage(page_id);
		// Only the owner of the stored page may change it, and that owner comes from the stored
		// row rather than from the request.
		if (!orgPageVO.getUser_id().equals(userVO.getUser_id())) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}
		// Placement orders are built from the column count (see PlacePortletData), so the
		// placements are removed when the type changes instead of being left in a layout they no
		// longer fit.
		if (orgPageVO.getPage_type()!=page_type) {
			try {
				ptService.deletePagePortlets(orgPageVO);
			} catch (SQLException e) {
				e.printStackTrace();
				return rm.setError(messageSource.getMessage("ui.common.error", null, null)).toJSONString();
			}
		}

		PageVO pageVO = new PageVO();
		pageVO.setPage_id(page_id);
		pageVO.setPage_title(page_title);
		pageVO.setPage_type(page_type);
		pageVO.setUser_id(userVO.getUser_id());

		try {
			ptService.updatePage(pageVO);
		} catch (SQLException e) {
			e.printStackTrace();
			LogUtil.printErrorBanner(logger, e.getMessage());
			rm.set(false, messageSource.getMessage("ui.common.error", null, null));
		}

		return rm.toJSONString();
	}
}
