/*
 * Contract for handlers that DataFactory looks up by bean name; invoke returns the response body
 * as a string.
 */
package welrolin.ui.data;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface IData {

	 
	public  // 가져온 데이터정보를서버에처리
	String invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result);
}
