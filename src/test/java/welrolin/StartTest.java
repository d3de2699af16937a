package welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.servlet.http.Cookie;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.test.web.servlet.MvcResult;

import welrolin.common.CommonField;
import welrolin.common.CommonFieldType;
import welrolin.utils.SecureUtil;

/** Start, login, the login check and the menu. */
public class StartTest extends WelrolinTestBase {

	@Test
	public void startFillsFieldTypesAndFieldsFromTheDatabase() {
		assertEquals("RWC", CommonFieldType.getFieldTypeAlias(14));
		assertEquals("MENU_URL", CommonField.getFields("MNU00001").get(0).getField_name());
	}

	@Test
	public void loginPageClearsTheToken() throws Exception {
		MvcResult result = mvc.perform(get("/page/sso/login.rts")).andReturn();
		assertEquals("page/sso/login", result.getModelAndView().getViewName());
		assertEquals("", result.getResponse().getCookie("token").getValue());
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		jdbc.update("UPDATE WELROLIN_USER SET LASTLOGIN = NULL WHERE USER_ID = ?", USER_ID);
		Cookie token = login();
		assertTrue(token.getValue().length() > 0);
		assertNotNull(jdbc.queryForObject("SELECT LASTLOGIN FROM WELROLIN_USER WHERE USER_ID = ?", Object.class, USER_ID));

		MvcResult wrong = mvc.perform(post("/data/sso/login.rts").param("user_id", USER_ID).param("user_pwd", "wrong")).andReturn();
		assertEquals("", new JSONObject(wrong.getResponse().getContentAsString()).getString("token"));
		assertEquals("", wrong.getResponse().getCookie("token").getValue());
	}

	@Test
	public void userWithoutDeptsOrAuthLogsIn() throws Exception {
		jdbc.update("INSERT INTO WELROLIN_USER (USER_ID, USER_PWD, USER_NAME) VALUES ('stnodept', ?, '무소속')", SecureUtil.shaEncrypt(USER_PWD));
		try {
			MvcResult result = mvc.perform(post("/data/sso/login.rts").param("user_id", "stnodept").param("user_pwd", USER_PWD)).andReturn();
			assertTrue(result.getResponse().getCookie("token").getValue().length() > 0);
		} finally {
			jdbc.update("DELETE FROM WELROLIN_USER WHERE USER_ID = 'stnodept'");
		}
	}

	@Test
	public void withoutTheCookieNothingIsServed() throws Exception {
		assertEquals("page/error/403",
				mvc.perform(get("/admin/page/manage/category/prefix.rts")).andReturn().getModelAndView().getViewName());
		assertEquals("", mvc.perform(post("/admin/data/manage/category/prefixlist.rts")).andReturn().getResponse().getContentAsString());
	}

	@Test
	public void pagesCarryTheMenu() throws Exception {
		MvcResult result = mvc.perform(get("/admin/page/manage/data/menu.rts").cookie(login())).andReturn();
		assertEquals("admin/page/manage/data/menu", result.getModelAndView().getViewName());
		String nav = (String) result.getModelAndView().getModel().get("nav");
		// the folder holds its entries in CODE_ORDER, then the personal pages follow
		int folder = nav.indexOf("관리자");
		int prefix = nav.indexOf("/mn.rts?key=C00002");
		int category = nav.indexOf("/mn.rts?key=C00003");
		assertTrue(nav, folder >= 0 && folder < prefix && prefix < category);
		assertTrue(nav, nav.indexOf("/mn.rts?key=PT_1") > category);
	}

	@Test
	public void menuKeyOpensItsScreen() throws Exception {
		Cookie token = login();
		assertEquals("admin/page/manage/category/prefix",
				mvc.perform(get("/mn.rts").param("key", "C00002").cookie(token)).andReturn().getModelAndView().getViewName());
		assertEquals("page/error/404",
				mvc.perform(get("/mn.rts").param("key", "NONE").cookie(token)).andReturn().getModelAndView().getViewName());
		assertEquals("page/error/404",
				mvc.perform(get("/mn.rts").cookie(token)).andReturn().getModelAndView().getViewName());
	}
}
