/*
 * Servlet context listener that, on startup, loads category field types and then fields from the
 * database into static holders, and only logs on shutdown. It takes FieldService from the Spring
 * web application context, so the root context must already be started when this listener runs.
 */
package welrolin.init;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import welrolin.common.CommonField;
import welrolin.common.CommonFieldType;
import welrolin.dao.services.FieldService;

public class ApplicationInitializer implements ServletContextListener {
	private static final Logger logger = LoggerFactory.getLogger(ApplicationInitializer.class);

	@Override
	public void contextDestroyed(ServletContextEvent contextEvent) {
		logger.info("===== Welrolin Context is destroyed =====");
	}

	@Override
	public void contextInitialized(ServletContextEvent contextEvent) {
		logger.info("===== Setting common data in Welrolin database =====");

		ServletContext servletContext = contextEvent.getServletContext();
		// getRequiredWebApplicationContext throws IllegalStateException when no root context is
		// registered, so startup fails here instead of continuing with null.
		WebApplicationContext wac = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);

		FieldService fieldService = wac.getBean(FieldService.class);
		logger.info("===== 1. Set field types =====");
		CommonFieldType.setFieldTypes(fieldService.selectCategoryFieldTypeAll());

		logger.info("===== 2. Set fields =====");
		// refresh is given the service itself rather than loaded data, so it does its own
		// querying.
		CommonField.refresh(fieldService);
	}

}
