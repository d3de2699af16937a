/*
 * Handler registered as "data.common.fieldhtml" that builds form HTML for a category's fields
 * through DrawHTML.drawFields. The optional data_id is passed along with the category. Without a
 * category_id it logs the "ui.common.nocategory" message and returns an empty string instead of
 * HTML.
 */
package welrolin.ui.data.common;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.dao.manager.MessageManager;
import welrolin.ui.data.IData;
import welrolin.ui.utils.DrawHTML;
import welrolin.utils.StringUtil;

@Component("data.common.fieldhtml")
public class FieldHtmlData implements IData {

	@Autowired
	private DataManager dataManager;
	
	@Autowired
	private MessageManager message;
	
	private final static Logger logger = LoggerFactory.getLogger(FieldHtmlData.class);
	
	/**
	 * category_id 된 필드를 Form 형태로 화면에 보여주도록 HTML코드를 만든다. 
	 */
	@Override
	public // 가져온 데이터정보를서버에처리
	String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result) {

		String category_id = StringUtil.getData(parameters.get("category_id"), null);

		// data_id is handed to drawFields as an Integer object, so it can be null when the
		// parameter is absent.
		Integer data_id = StringUtil.toIntegerObject(parameters.get("data_id"));

		if (category_id == null) {
			logger.error(message.getMessage("ui.common.nocategory"));
			// An empty string tells the caller that nothing was drawn, and no exception is thrown.
			return "";
		}

		return DrawHTML.drawFields(category_id, data_id, dataManager);
	} // end of invoke()

} // end of FieldHtmlData.java
