package welrolin;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.Cookie;
import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import welrolin.init.ApplicationInitializer;

/**
 * The real root and servlet configuration over the Oracle stand-in, started once for all tests,
 * with ApplicationInitializer run as web.xml runs it.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({
	@ContextConfiguration(name = "root", locations = "classpath:spring/root-context.xml"),
	@ContextConfiguration(name = "servlet", locations = "classpath:spring/servlet-context.xml") })
public abstract class WelrolinTestBase {
	public static final String USER_ID = "welrolin";
	public static final String USER_PWD = "welrolin123";

	private static boolean initialized = false;

	@Autowired
	protected WebApplicationContext wac;

	@Autowired
	private DataSource dataSource;

	protected MockMvc mvc;

	protected JdbcTemplate jdbc;

	@Before
	public void setUpWelrolin() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		jdbc = new JdbcTemplate(dataSource);
		if (!initialized) {
			new ApplicationInitializer().contextInitialized(new ServletContextEvent(wac.getServletContext()));
			initialized = true;
		}
	}

	/** logs the seeded user in and returns the token cookie */
	protected Cookie login() throws Exception {
		MvcResult result = mvc.perform(post("/data/sso/login.rts").param("user_id", USER_ID).param("user_pwd", USER_PWD))
				.andReturn();
		return result.getResponse().getCookie("token");
	}

	/** posts to a URL with the logged-in user's cookie; params are name, value pairs */
	protected MvcResult call(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = post(url).cookie(login());
		for (int i = 0; i + 1 < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request).andReturn();
	}

	/** the body of a data URL called with the cookie */
	protected String data(String url, String... params) throws Exception {
		return call(url, params).getResponse().getContentAsString(StandardCharsets.UTF_8);
	}
}
