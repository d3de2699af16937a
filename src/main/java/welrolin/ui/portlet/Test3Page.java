/*
 * Spring bean named portlet.test3 whose invoke hands back the given ModelAndView unchanged, adding
 * nothing to the model.
 */
package welrolin.ui.portlet;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

import welrolin.ui.page.IPage;

@Component("portlet.test3")
public class Test3Page implements IPage {
	
	private static final Logger logger = LoggerFactory.getLogger(Test3Page.class);

	/**
	 * Parameters, request and response are not read, so whatever the caller put into result is
	 * rendered as is.
	 */
	@Override
	public ModelAndView invoke(Map<String, String> parameters, HttpServletRequest request, HttpServletResponse response,
			ModelAndView result) {

		return result;
	}

}
