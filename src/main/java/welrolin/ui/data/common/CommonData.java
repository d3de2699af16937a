/*
 * Handler registered as "data.common", so DataFactory resolves the ID "data/common" to it. It
 * passes the request parameters to DataManager and returns the JSON it builds as text.
 */
package welrolin.ui.data.common;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.dao.manager.DataManager;
import welrolin.exception.WelrolinEngineException;
import welrolin.ui.data.IData;
import welrolin.utils.LogUtil;

@Component("data.common")
public class CommonData  implements IData {
	
	@Autowired
	private DataManager dataManager;
	
	private final static Logger logger = LoggerFactory.getLogger(CommonData.class);
	
	@Override
	public String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {
		
		// Starts as an empty object so that when getJSONData throws, the catch only logs and the
		// method still returns "{}".
		JSONObject json = new JSONObject();
		
		try {
			json = dataManager.getJSONData(parameters);
		} catch (WelrolinEngineException e) {
			e.printStackTrace();
			
			LogUtil.printErrorBanner(logger, e.getMessage());
		}
		
		return json.toString();
	}
}
