/*
 * Resolves a business id to the Spring bean that handles that page, looked up in the web
 * application context reached through the request's session.
 */
package welrolin.ui.page;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import welrolin.exception.NoBizIDException;
import welrolin.utils.StringUtil;

public class PageFactory {
	private static final Logger logger = LoggerFactory.getLogger(PageFactory.class);

	/**
	 * Lower-cases the id and turns slashes into dots, so Page/Prv/Prv3Column becomes the bean name
	 * page.prv.prv3column.
	 */
	private static String getBizControllName(String bizID) {
		bizID = bizID.toLowerCase();

		return bizID.replaceAll("/", ".");
	}

	public static IPage create(String bizID, HttpServletRequest request) throws NoBizIDException {
		if (StringUtil.isNull(bizID)) {
			throw new NoBizIDException(bizID);
		}

		// getSession() creates a session when none exists, so this lookup can always reach a
		// servlet context.
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();

		WebApplicationContext wContext = WebApplicationContextUtils.getWebApplicationContext(context);

		Object beanInstance = wContext.getBean(getBizControllName(bizID));

		if (beanInstance == null) {
			throw new NoBizIDException(bizID);
		}

		// A bean that is not an IPage fails the cast and is reported as a NoBizIDException.
		try {
			return (IPage) beanInstance;
		} catch (Exception e) {
			throw new NoBizIDException(e);
		}
	}

}
