/*
 * Contract for page handlers: each takes the request parameters and the model being built, and
 * returns the view to render.
 */
package welrolin.ui.page;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface IPage {
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response, ModelAndView result);
}
