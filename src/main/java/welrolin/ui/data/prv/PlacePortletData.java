/*
 * Replaces the portlet layout of a user's page with the layout posted as JSON in cols: an array
 * holding one array per column, each made of objects with an id. After checking that the signed-in
 * user owns the page, it turns each entry into a placement whose order encodes both row and
 * column. It then deletes the page's old placements and inserts the new ones inside one
 * transaction. The result is a ReturnMessage as JSON.
 */
package welrolin.ui.data.prv;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.MessageManager;
import welrolin.dao.services.PTService;
import welrolin.dao.vos.LoginUserVO;
import welrolin.dao.vos.PagePortletVO;
import welrolin.dao.vos.PageVO;
import welrolin.sso.SSO;
import welrolin.ui.data.IData;
import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.StringUtil;

@Component("data.prv.placeportlet")
public class PlacePortletData implements IData {

	@Autowired
	private PTService ptService;

	@Autowired
	private MessageManager messageSource;

	@Autowired
	private PlatformTransactionManager txManager;

	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {
		ReturnMessage rm = new ReturnMessage(true, "");

		Integer page_id = StringUtil.toInteger(parameters.get("page_id"));

		String cols = StringUtil.getData(parameters.get("cols"));
		if (StringUtil.isNull(cols)) {
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}
		JSONArray jsonArray = new JSONArray(cols);

		PageVO pageVO = ptService.getPage(page_id);

		LoginUserVO userVO = SSO.check(request);
		if (!pageVO.getUser_id().equals(userVO.getUser_id())){
			return rm.setError(messageSource.getMessage("ui.common.check.fail", null, null)).toJSONString();
		}
		
		List<PagePortletVO> colPortlets = new ArrayList<PagePortletVO>();
		// Only as many columns as the stored page type are read; getJSONArray throws if cols holds
		// fewer, and extra columns are ignored.
		for (int col=0;col<pageVO.getPage_type();col++) {
			JSONArray colArray = jsonArray.getJSONArray(col);
			int portlet_order = 0;
			for (int i=0;i<colArray.length();i++) {
				JSONObject json = colArray.getJSONObject(i);
				PagePortletVO vo = new PagePortletVO();
				vo.setPage_id(page_id);
				vo.setPortlet_id(json.getInt("id"));
				// Orders interleave the columns: order = i * type + col + 1. With type 3, the
				// third entry (i=2) of the second column (col=1) gets 2*3+2 = 8, and 8 % 3 == 2
				// puts it back in the second column when the page is drawn. Any type other than 2
				// or 3 uses i + col + 1.
				if (pageVO.getPage_type()==3) {
				    portlet_order = (i*3)+(1+col);						
				}else if (pageVO.getPage_type()==2) {
				    portlet_order = (i*2)+(1+col);						
				}else {
					portlet_order = (i*1)+(1+col);
				}
				vo.setPortlet_order(portlet_order);
				colPortlets.add(vo);
			}
		}
		
		PageVO deletePageVO = new PageVO();
		deletePageVO.setPage_id(page_id);
		deletePageVO.setUser_id(userVO.getUser_id());
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
		// The delete and the inserts share one transaction, so a failing insert is rolled back
		// together with the delete and the old layout stays.
		TransactionStatus status = txManager.getTransaction(def);
		try {
			ptService.deletePagePortlets(deletePageVO);
			for (PagePortletVO vo : colPortlets) {
				ptService.insertPagePortlet(vo);
			}
			txManager.commit(status);
		} catch (SQLException e) {
			e.printStackTrace();
			txManager.rollback(status);
			rm.set(false, e.getMessage());
		}

		return rm.toJSONString();
	}
}
