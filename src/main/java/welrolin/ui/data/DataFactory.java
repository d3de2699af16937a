/*
 * Finds the IData handler for a business ID by turning the ID into a Spring bean name and fetching
 * that bean from the web application context reached through the request's session. A blank ID
 * fails with NoBizIDException before any lookup, and so does a null bean or a bean that cannot be
 * cast to IData.
 */
package welrolin.ui.data;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import welrolin.exception.NoBizIDException;
import welrolin.utils.StringUtil;

public class DataFactory {

	private final static Logger logger = LoggerFactory.getLogger(DataFactory.class);
	
	/**
	 * Lower-cases the ID and turns slashes into dots, so "Data/Common" becomes "data.common",
	 * matching component names such as data.common.
	 */
	private static String getBizControllName(String bizID) {
		bizID = bizID.toLowerCase();
		
		return bizID.replaceAll("/", ".");
	}

	public static IData create(String bizID, HttpServletRequest request) throws NoBizIDException {

		if (StringUtil.isNull(bizID))
			throw new NoBizIDException(bizID);

		// The session serves only to reach the ServletContext that holds the web application
		// context.
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();

		// 비즈니스 콘트롤러 로드
		WebApplicationContext wContext = WebApplicationContextUtils.getWebApplicationContext(context);

		// bizionID로 된 자바객체를 메모리 인스턴스화한다.
		Object beanInstance = wContext.getBean(getBizControllName(bizID));

		if (beanInstance == null)
			throw new NoBizIDException(bizID);
		else {

			try {
				
				return (IData) beanInstance;
			} catch (Exception e) {
	
				throw new NoBizIDException(e);
			}
			
		}
	}
}
