/*
 * Exercises the personal page menu, the one-, two- and three-column page views, modifypage and
 * placeportlet, the portlet fetch done by GetHttp and the admin portlet list, mostly through
 * call() and data() from WelrolinTestBase. Pages and portlets a test needs are inserted with SQL
 * under ids taken from nextId, and removeOwnRows() deletes everything from 8000 to 8999 after each
 * test, leaving rows outside that range alone. page() writes a page with its placements, and
 * placed() and titleAndType() read them back for the assertions. fetch() runs a short-lived local
 * HTTP server so that GetHttp's request and answer can both be inspected.
 */
package welrolin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.web.servlet.ModelAndView;

import com.sun.net.httpserver.HttpServer;

import welrolin.dao.manager.MessageManager;
import welrolin.dao.vos.SetPortletVO;
import welrolin.ui.utils.GetHttp;

/** Personal pages and portlets: the menu, the column pages, the portlets, modify page, place portlets, the portlet screens. */
public class PersonalPageTest extends WelrolinTestBase {
	/** this class's pages and portlets have ids 8001.. and are removed after each test */
	private static int nextId = 8001;

	/**
	 * Gives assertRefused the same message text the server is expected to answer with.
	 */
	@Autowired
	private MessageManager message;

	@After
	public void removeOwnRows() {
		// Placements go first, then pages, then portlets, so no placement row is left pointing at
		// a page or portlet already removed.
		jdbc.update("DELETE FROM WELROLIN_PAGE_PORTLET WHERE PAGE_ID BETWEEN 8000 AND 8999");
		jdbc.update("DELETE FROM WELROLIN_PAGE WHERE PAGE_ID BETWEEN 8000 AND 8999");
		jdbc.update("DELETE FROM WELROLIN_PORTLET WHERE PORTLET_ID BETWEEN 8000 AND 8999");
	}

	/** a page of the user and type with the given portlet_id, portlet_order pairs placed on it */
	private int page(String user, int type, int... placed) {
		// nextId is static, so ids keep rising across the tests of a run and do not repeat within
		// it even though the rows are deleted.
		int id = nextId++;
		jdbc.update("INSERT INTO WELROLIN_PAGE (PAGE_ID, USER_ID, PAGE_TITLE, PAGE_TYPE) VALUES (?, ?, ?, ?)", id, user, "페이지 " + id, type);
		// placed holds portlet_id, portlet_order pairs, and i + 1 < length skips a trailing
		// unpaired value; page(USER_ID, 2, 1, 1, 2, 2) places portlet 1 at order 1 and portlet 2
		// at order 2.
		for (int i = 0; i + 1 < placed.length; i += 2) {
			jdbc.update("INSERT INTO WELROLIN_PAGE_PORTLET (PAGE_PORTLET_ID, PAGE_ID, PORTLET_ID, PORTLET_ORDER) "
					+ "VALUES (WELROLIN_PAGE_PORTLET_SEQ.NEXTVAL, ?, ?, ?)", id, placed[i], placed[i + 1]);
		}
		return id;
	}

	/** the page's placements as portlet_id=portlet_order, by portlet id */
	private List<String> placed(int page) {
		// Rows come back as e.g. "1=1", sorted by portlet id, so lists compare regardless of
		// insertion order.
		return jdbc.queryForList("SELECT PORTLET_ID || '=' || PORTLET_ORDER FROM WELROLIN_PAGE_PORTLET WHERE PAGE_ID = ? ORDER BY PORTLET_ID",
				String.class, page);
	}

	private String titleAndType(int page) {
		return jdbc.queryForObject("SELECT PAGE_TITLE || '|' || PAGE_TYPE FROM WELROLIN_PAGE WHERE PAGE_ID = ?", String.class, page);
	}

	/** the view of a request; the JSP it forwards to exists */
	private ModelAndView view(MvcResult result) {
		String jsp = result.getResponse().getForwardedUrl();
		// A view whose JSP file is missing under src/main/webapp fails here, before its model is
		// checked.
		assertTrue(jsp, new File("src/main/webapp" + jsp).isFile());
		return result.getModelAndView();
	}

	/** opens a personal page through the menu */
	private ModelAndView open(int page) throws Exception {
		// The menu key is "PT_" followed by the page id.
		return view(call("/mn.rts", "key", "PT_" + page));
	}

	/** the portlet ids of a list in the model */
	@SuppressWarnings("unchecked")
	private static List<Integer> ids(ModelAndView mv, String list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (SetPortletVO vo : (List<SetPortletVO>) mv.getModel().get(list)) {
			ids.add(vo.getPortlet_id());
		}
		return ids;
	}

	private void assertRefused(String body) {
		JSONObject json = new JSONObject(body);
		assertFalse(body, json.getBoolean("result"));
		// Every refusal must carry the check.fail text, resolved with no arguments and a null
		// locale.
		assertEquals(message.getMessage("ui.common.check.fail", null, null), json.getString("message"));
	}

	private static void assertDone(String body) {
		assertTrue(body, new JSONObject(body).getBoolean("result"));
	}

	@Test
	public void menuOpensThePageByItsType() throws Exception {
		// Page 1 is seeded with type 2, so it opens the two-column view; new pages of types 1 and
		// 3 open the other two.
		ModelAndView seeded = open(1);
		assertEquals("page/prv/prv2Column", seeded.getViewName());
		assertEquals(1, seeded.getModel().get("ptid"));
		assertEquals(2, seeded.getModel().get("type"));
		assertArrayEquals(new String[] { "", "개인메뉴", "내 페이지" }, (String[]) seeded.getModel().get("breadcrumb"));
		assertEquals("page/prv/prv1Column", open(page(USER_ID, 1)).getViewName());
		assertEquals("page/prv/prv3Column", open(page(USER_ID, 3)).getViewName());
	}

	@Test
	public void menuShowsATitleWithADollarSign() throws Exception {
		int page = page(USER_ID, 1);
		assertDone(data("/data/prv/modifypage.rts", "page_id", "" + page, "page_title", "US$ 요금", "page_type", "1"));
		// The new title must appear unchanged in the nav, "$" included.
		assertTrue(((String) open(page).getModel().get("nav")).contains("US$ 요금"));
	}

	@Test
	public void pagesPutPlacedPortletsInColumnsByOrder() throws Exception {
		// the portlets' HTML is fetched from port 8080, which is not running here: the page renders without it
		ModelAndView one = open(page(USER_ID, 1, 2, 1, 1, 2));
		// Type 1 puts every placed portlet in col1List by order (portlet 2 at 1, then portlet 1 at
		// 2); seeded portlet 3, not placed, goes to noSelectList.
		assertEquals(asList(2, 1), ids(one, "col1List"));
		assertEquals(asList(3), ids(one, "noSelectList"));

		// odd orders in the first column, even in the second, each column by order
		ModelAndView two = open(page(USER_ID, 2, 3, 1, 1, 2, 2, 3));
		// Portlets 3 (order 1) and 2 (order 3) have odd orders, portlet 1 (order 2) an even one.
		assertEquals(asList(3, 2), ids(two, "col1List"));
		assertEquals(asList(1), ids(two, "col2List"));
		assertEquals(Collections.emptyList(), ids(two, "noSelectList"));

		// order % 3 gives the column: 4 goes to the first, 2 to the second
		ModelAndView three = open(page(USER_ID, 3, 1, 4, 2, 2));
		// Portlet 1 at order 4 gives 4 % 3 = 1 and portlet 2 at order 2 gives 2; no order has
		// remainder 0, so col3List is empty.
		assertEquals(asList(1), ids(three, "col1List"));
		assertEquals(asList(2), ids(three, "col2List"));
		assertEquals(Collections.emptyList(), ids(three, "col3List"));
		assertEquals(asList(3), ids(three, "noSelectList"));
	}

	@Test
	public void pagesOpenedByTheirOwnUrlEndIn404() throws Exception {
		// ptid comes only from the menu's model, not from a parameter
		for (String page : new String[] { "prv1Column", "prv2Column", "prv3Column" }) {
			assertEquals("page/error/404", call("/page/prv/" + page + ".rts", "ptid", "1").getModelAndView().getViewName());
		}
	}

	@Test
	public void seededPortletUrlsOpenTheirFragmentViews() throws Exception {
		List<String> urls = jdbc.queryForList("SELECT PORTLET_URL FROM WELROLIN_PORTLET WHERE PORTLET_ID IN (1, 2, 3) ORDER BY PORTLET_ID", String.class);
		// Seeded portlets 1 to 3 point at portlet/test, test2 and test3, and each is also the name
		// of the view it opens.
		assertEquals(asList("portlet/test", "portlet/test2", "portlet/test3"), urls);
		for (String url : urls) {
			// as GetHttp asks for it: portlet_url + ".rts"
			assertEquals(url, view(call("/" + url + ".rts")).getViewName());
		}
	}

	/** what GetHttp brings back from a local server that answers "request Content-Type|request body|" + text */
	private static String fetch(Map<String, String> params, String text) throws Exception {
		// Port 0 lets the system choose a free port, read back from getAddress() when the URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// The answer echoes the request's Content-Type and body ahead of the canned text, so
			// the test sees how GetHttp sent its params.
			byte[] body = (exchange.getRequestHeaders().getFirst("Content-Type") + "|"
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "|" + text).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// GetHttp is run with call() on the test thread against the local server's URL.
			return new GetHttp(7, "http://localhost:" + server.getAddress().getPort() + "/portlet/test.rts", "", params).call();
		} finally {
			// stop(0) shuts the server at once, also when the call throws.
			server.stop(0);
		}
	}

	@Test
	public void portletFetchPostsItsParamsAsAForm() throws Exception {
		String answer = fetch(Collections.singletonMap("a", "1"), "");
		// A one-entry map must go out as the UTF-8 form body "a=1".
		assertTrue(answer, answer.startsWith("application/x-www-form-urlencoded; charset=UTF-8|a=1|"));
	}

	@Test
	public void portletFetchKeepsTheLinesOfTheAnswer() throws Exception {
		// With null params a request still goes out, and every newline of the answer, the // line
		// inside the script included, must come back.
		String answer = fetch(null, "<script>\n// 주석\nf();\n</script>\n");
		assertTrue(answer, answer.endsWith("|<script>\n// 주석\nf();\n</script>\n"));
	}

	@Test
	public void modifyPageChangesTitleAndTypeAndAChangedTypeClearsThePlacements() throws Exception {
		int page = page(USER_ID, 2, 1, 1, 2, 2);
		// Keeping type 2 leaves placements 1=1 and 2=2 untouched; the change to type 3 below
		// empties them.
		assertDone(data("/data/prv/modifypage.rts", "page_id", "" + page, "page_title", "새 제목", "page_type", "2"));
		assertEquals("새 제목|2", titleAndType(page));
		assertEquals(asList("1=1", "2=2"), placed(page));

		assertDone(data("/data/prv/modifypage.rts", "page_id", "" + page, "page_title", "새 제목", "page_type", "3"));
		assertEquals("새 제목|3", titleAndType(page));
		assertEquals(Collections.emptyList(), placed(page));
		// The page then opens as a three-column page.
		assertEquals("page/prv/prv3Column", open(page).getViewName());
	}

	@Test
	public void modifyPageRefusesAnotherUsersPageAndMissingValues() throws Exception {
		int other = page("prv_other", 2, 1, 1);
		// Another user's page is refused and keeps its title, type and placement.
		assertRefused(data("/data/prv/modifypage.rts", "page_id", "" + other, "page_title", "가로채기", "page_type", "3"));
		assertEquals("페이지 " + other + "|2", titleAndType(other));
		assertEquals(asList("1=1"), placed(other));

		int own = page(USER_ID, 2);
		// Dropping page_title, page_type or page_id, one per call, is refused each time, and the
		// page keeps its title and type.
		assertRefused(data("/data/prv/modifypage.rts", "page_id", "" + own, "page_type", "1"));
		assertRefused(data("/data/prv/modifypage.rts", "page_id", "" + own, "page_title", "제목"));
		assertRefused(data("/data/prv/modifypage.rts", "page_title", "제목", "page_type", "1"));
		assertEquals("페이지 " + own + "|2", titleAndType(own));
	}

	@Test
	public void placePortletsReplacesThePlacementsWithOrdersInterleavedByColumn() throws Exception {
		// three columns: the i-th portlet of column c gets i*3 + c + 1
		int three = page(USER_ID, 3, 3, 1);
		// cols holds one array per column with {id} objects top to bottom; column 0 [1,2] gives 1
		// the order 0*3+0+1 = 1 and 2 the order 1*3+0+1 = 4, column 1 [3] gives 3 the order
		// 0*3+1+1 = 2, replacing its earlier 3=1.
		assertDone(data("/data/prv/placeportlet.rts", "page_id", "" + three, "cols", "[[{\"id\":1},{\"id\":2}],[{\"id\":3}],[]]"));
		assertEquals(asList("1=1", "2=4", "3=2"), placed(three));
		ModelAndView mv = open(three);
		// Opening the page maps the orders back: 1 % 3 = 1 and 4 % 3 = 1 to the first column, 2 %
		// 3 = 2 to the second.
		assertEquals(asList(1, 2), ids(mv, "col1List"));
		assertEquals(asList(3), ids(mv, "col2List"));
		assertEquals(Collections.emptyList(), ids(mv, "col3List"));

		// two columns: i*2 + c + 1
		int two = page(USER_ID, 2);
		// Column 0 [2] gives 0*2+0+1 = 1; column 1 [3,1] gives 3 the order 0*2+1+1 = 2 and 1 the
		// order 1*2+1+1 = 4.
		assertDone(data("/data/prv/placeportlet.rts", "page_id", "" + two, "cols", "[[{\"id\":2}],[{\"id\":3},{\"id\":1}]]"));
		assertEquals(asList("1=4", "2=1", "3=2"), placed(two));
		mv = open(two);
		assertEquals(asList(2), ids(mv, "col1List"));
		assertEquals(asList(3, 1), ids(mv, "col2List"));
	}

	@Test
	public void placePortletsRefusesAnotherUsersPageAndMissingCols() throws Exception {
		int other = page("prv_other", 1, 1, 1);
		// Another user's page keeps its placement 1=1.
		assertRefused(data("/data/prv/placeportlet.rts", "page_id", "" + other, "cols", "[[{\"id\":2}]]"));
		assertEquals(asList("1=1"), placed(other));

		int own = page(USER_ID, 1, 1, 1);
		// A request without cols is refused and the page's placement stays.
		assertRefused(data("/data/prv/placeportlet.rts", "page_id", "" + own));
		assertEquals(asList("1=1"), placed(own));
	}

	@Test
	public void portletScreenAndListGiveANodePerPortlet() throws Exception {
		assertEquals("admin/page/manage/prv/portlet", view(call("/admin/page/manage/prv/portlet.rts")).getViewName());

		// A portlet with a NULL url and type 2, inside the test id range so removeOwnRows drops
		// it.
		jdbc.update("INSERT INTO WELROLIN_PORTLET (PORTLET_ID, PORTLET_TITLE, PORTLET_URL, PORTLET_TYPE) VALUES (8001, '주소 없는 포틀릿', NULL, 2)");
		JSONArray nodes = new JSONArray(data("/admin/data/manage/prv/portlet.rts"));
		// The node count must equal the count of all rows in WELROLIN_PORTLET, the new one
		// included.
		assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_PORTLET", Integer.class).intValue(), nodes.length());
		JSONObject first = null;
		JSONObject noUrl = null;
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject node = nodes.getJSONObject(i);
			if (node.getInt("id") == 1) first = node;
			if (node.getInt("id") == 8001) noUrl = node;
		}
		assertEquals("테스트 포틀릿 1", first.getString("text"));
		JSONObject metadata = new JSONObject("{\"PORTLET_ID\":\"1\",\"PORTLET_TITLE\":\"테스트 포틀릿 1\",\"PORTLET_URL\":\"portlet/test\",\"PORTLET_TYPE\":1}");
		// data holds the row's columns, PORTLET_ID as a string and PORTLET_TYPE as a number;
		// similar() compares content, not key order.
		assertTrue(first.toString(), metadata.similar(first.getJSONObject("data")));
		// A NULL PORTLET_URL is sent as "#".
		assertEquals("#", noUrl.getJSONObject("data").getString("PORTLET_URL"));
		assertEquals(2, noUrl.getJSONObject("data").getInt("PORTLET_TYPE"));
	}

	@Test
	public void portletListWithoutPortletsGivesThePlaceholder() throws Exception {
		// All portlet rows are saved before the delete so that finally can put them back.
		List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM WELROLIN_PORTLET");
		jdbc.update("DELETE FROM WELROLIN_PORTLET");
		try {
			JSONArray nodes = new JSONArray(data("/admin/data/manage/prv/portlet.rts"));
			// With no portlets the list still answers one node, id 0, whose data only flags
			// is_empty.
			assertEquals(1, nodes.length());
			assertEquals(0, nodes.getJSONObject(0).getInt("id"));
			assertEquals("{\"is_empty\":true}", nodes.getJSONObject(0).getJSONObject("data").toString());
		} finally {
			for (Map<String, Object> row : rows) {
				// Each saved row is reinserted with these five columns, whether or not the
				// assertions passed.
				jdbc.update("INSERT INTO WELROLIN_PORTLET (PORTLET_ID, PORTLET_TITLE, PORTLET_URL, PORTLET_TYPE, IS_DELETE) VALUES (?, ?, ?, ?, ?)",
						row.get("PORTLET_ID"), row.get("PORTLET_TITLE"), row.get("PORTLET_URL"), row.get("PORTLET_TYPE"), row.get("IS_DELETE"));
			}
		}
	}
}
