/*
 * Drives the category admin endpoints through requests and checks each outcome in two places: in
 * the answer, and in the WELROLIN_CATEGORY_PREFIX and WELROLIN_CATEGORY tables and the database
 * views the endpoints create, rename or rebuild. Helpers build the create requests, read a
 * category row by its view name and look views up in INFORMATION_SCHEMA. Answers from message()
 * are compared as the result flag and the message text joined by a colon, for example "true:"
 * followed by the create text.
 */
package welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.servlet.ModelAndView;

import welrolin.common.CommonCategory;
import welrolin.dao.vos.CategoryVO;
import welrolin.utils.SQLBuilder;

/** Category prefixes and categories. Prefixes here start with ZC. */
public class CategoryTest extends ManageTestBase {
	/**
	 * Base path of the category endpoints; each helper and test appends the endpoint name with
	 * .rts.
	 */
	static final String CAT = "/admin/data/manage/category/";

	/**
	 * The description is the prefix plus a fixed suffix, so tests can compare the stored
	 * description exactly.
	 */
	private String createPrefix(String prefix, String isCode) throws Exception {
		return message(CAT + "createprefix.rts", "category_prefix", prefix, "category_prefix_desc", prefix + " 설명", "is_code", isCode);
	}

	/**
	 * The description is derived from the view name in the same way, which the option list test
	 * checks for ZC7_A.
	 */
	private String createCategory(String prefix, String view, String isCode) throws Exception {
		return message(CAT + "createcategory.rts", "prefix", prefix, "category_view_name", view, "category_desc", view + " 설명",
				"is_code", isCode);
	}

	/**
	 * queryForMap throws unless exactly one row matches, so a duplicate or absent view name fails
	 * the test here.
	 */
	private Map<String, Object> category(String view) {
		return jdbc.queryForMap("SELECT * FROM WELROLIN_CATEGORY WHERE CATEGORY_VIEW_NAME = ?", view);
	}

	private boolean viewExists(String view) {
		// The name is upper-cased before it is matched against TABLE_NAME, so a mixed-case name
		// such as Deleted_ZC8_GONE is looked up as DELETED_ZC8_GONE.
		return count("SELECT COUNT(*) FROM INFORMATION_SCHEMA.VIEWS WHERE TABLE_NAME = ?", view.toUpperCase()) == 1;
	}

	@Test
	public void pagesCarryNavBreadcrumbAndPrefixes() throws Exception {
		ModelAndView page = call("/admin/page/manage/category/prefix.rts").getModelAndView();
		assertEquals("admin/page/manage/category/prefix", page.getViewName());
		// The rendered nav must link the menu entry whose key is C00002, and the fifth breadcrumb
		// entry names the page.
		assertTrue(((String) page.getModel().get("nav")).contains("/mn.rts?key=C00002"));
		assertEquals("Prefix 관리", ((String[]) page.getModel().get("breadcrumb"))[4]);

		page = call("/admin/page/manage/category/category.rts", "prefix", "MNU").getModelAndView();
		assertEquals("admin/page/manage/category/category", page.getViewName());
		assertEquals("MNU", page.getModel().get("prefix"));
		// The prefix list given to the category page holds exactly the prefixes not marked
		// deleted.
		assertEquals(count("SELECT COUNT(*) FROM WELROLIN_CATEGORY_PREFIX WHERE IS_DELETE = 'N'"),
				((List<?>) page.getModel().get("categoryPrefixList")).size());
	}

	@Test
	public void selectQueryOfALoadedCategoryCountsItsViewRows() throws Exception {
		CategoryVO menu = new CategoryVO();
		menu.setCategory_id("MNU00001");
		menu.setCategory_view_name("WELROLIN_MENU");
		// The category is registered in CommonCategory, with WELROLIN_MENU as its view, before its
		// query is built.
		CommonCategory.setCategories(Collections.singletonList(menu));
		List<Map<String, Object>> rows = jdbc.queryForList(CommonCategory.selectQuery(menu));
		int total = count("SELECT COUNT(*) FROM WELROLIN_MENU");
		assertEquals(total, rows.size());
		// The query returns every row of the view, and each row carries TOTAL_ROWS with the full
		// count; the first row is checked against that same number.
		assertEquals(total, ((Number) rows.get(0).get("TOTAL_ROWS")).intValue());
	}

	@Test
	public void prefixesAreCreatedAndModified() throws Exception {
		assertEquals("true:" + msg("ui.common.create"), createPrefix("ZC1", "Y"));
		Map<String, Object> row = jdbc.queryForMap("SELECT * FROM WELROLIN_CATEGORY_PREFIX WHERE CATEGORY_PREFIX = 'ZC1'");
		assertEquals("ZC1 설명", row.get("CATEGORY_PREFIX_DESC"));
		assertEquals("Y", row.get("IS_CODE"));
		assertEquals("N", row.get("IS_DELETE"));

		// A second create of ZC1 is refused with E001 and leaves the first row as it was, with
		// IS_CODE still Y.
		assertEquals("false:" + msg("ui.admin.data.manage.category.E001"), createPrefix("ZC1", "N"));
		assertEquals("Y", jdbc.queryForObject("SELECT IS_CODE FROM WELROLIN_CATEGORY_PREFIX WHERE CATEGORY_PREFIX = 'ZC1'", String.class));
		// Without a description and is_code, the create fails the input check and inserts nothing.
		assertEquals("false:" + msg("ui.common.check.fail"), message(CAT + "createprefix.rts", "category_prefix", "ZC9"));
		assertEquals(0, count("SELECT COUNT(*) FROM WELROLIN_CATEGORY_PREFIX WHERE CATEGORY_PREFIX = 'ZC9'"));

		// A successful modify answers true with an empty message, unlike create.
		assertEquals("true:", message(CAT + "modifyprefix.rts", "category_prefix", "ZC1", "category_prefix_desc", "바뀐 설명", "is_code", "N"));
		row = jdbc.queryForMap("SELECT * FROM WELROLIN_CATEGORY_PREFIX WHERE CATEGORY_PREFIX = 'ZC1'");
		assertEquals("바뀐 설명 N", row.get("CATEGORY_PREFIX_DESC") + " " + row.get("IS_CODE"));
		// A modify that sends only the prefix fails the input check.
		assertEquals("false:" + msg("ui.common.check.fail"), message(CAT + "modifyprefix.rts", "category_prefix", "ZC1"));
	}

	@Test
	public void prefixListGivesOnePageWithTheTotalCount() throws Exception {
		createPrefix("ZC3", "N");
		int n = count("SELECT COUNT(*) FROM WELROLIN_CATEGORY_PREFIX WHERE IS_DELETE = 'N'");
		// This asks for page 1 with 2 rows, sorted by CATEGORY_PREFIX descending: records is the
		// full live count, and the first row is the largest live prefix.
		JSONObject first = json(CAT + "prefixlist.rts", "page", "1", "rows", "2", "sidx", "CATEGORY_PREFIX", "sord", "DESC");
		assertEquals(n, first.getInt("records"));
		// (n + 1) / 2 is the page count rounded up; with n = 5 live prefixes it is 3.
		assertEquals((n + 1) / 2, first.getInt("total"));
		assertEquals(1, first.getInt("page"));
		assertEquals(2, first.getJSONArray("rows").length());
		assertEquals(jdbc.queryForObject("SELECT MAX(CATEGORY_PREFIX) FROM WELROLIN_CATEGORY_PREFIX WHERE IS_DELETE = 'N'", String.class),
				first.getJSONArray("rows").getJSONObject(0).getString("category_prefix"));
		JSONObject end = json(CAT + "prefixlist.rts", "page", String.valueOf((n + 1) / 2), "rows", "2");
		// The last page holds the remainder: for n = 5 it has 2 - 1 = 1 row, and for n = 6 it is
		// full with 2.
		assertEquals(2 - n % 2, end.getJSONArray("rows").length());
	}

	@Test
	public void createCategoryNumbersItAndMakesItsView() throws Exception {
		createPrefix("ZC5", "N");
		assertEquals("true:" + msg("ui.common.create"), createCategory("ZC5", "ZC5_FIRST", "N"));
		assertEquals("true:" + msg("ui.common.create"), createCategory("ZC5", "ZC5_CODES", "Y"));
		Map<String, Object> first = category("ZC5_FIRST");
		// IDs are the prefix followed by a five-digit counter per prefix, so the first two
		// categories get ZC500001 and ZC500002.
		assertEquals("ZC500001", first.get("CATEGORY_ID"));
		assertEquals(SQLBuilder.getViewSelector("ZC5_FIRST"), first.get("CATEGORY_SQL"));
		assertEquals("ZC500002", category("ZC5_CODES").get("CATEGORY_ID"));

		// the data view shows this category's rows of WELROLIN_DATA, the code view its codes
		jdbc.update("INSERT INTO WELROLIN_DATA (DATA_ID, CATEGORY_ID) VALUES (WELROLIN_DATA_SEQ.NEXTVAL, 'ZC500001')");
		// A row of the second category goes in too, so a count of 1 shows that the ZC5_FIRST view
		// keeps only its own category's rows.
		jdbc.update("INSERT INTO WELROLIN_DATA (DATA_ID, CATEGORY_ID) VALUES (WELROLIN_DATA_SEQ.NEXTVAL, 'ZC500002')");
		assertEquals(1, count("SELECT COUNT(*) FROM ZC5_FIRST"));
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE) VALUES ('ZC500002', 'A', '에이')");
		assertEquals("에이", jdbc.queryForObject("SELECT CODE_VALUE FROM ZC5_CODES WHERE CODE_CD = 'A'", String.class));

		// A create without a description fails the check, and no view is made for it.
		assertEquals("false:" + msg("ui.common.check.fail"),
				message(CAT + "createcategory.rts", "prefix", "ZC5", "category_view_name", "ZC5_NODESC"));
		assertFalse(viewExists("ZC5_NODESC"));
	}

	@Test
	public void aSecondCategoryWithTheSameViewNameIsRefused() throws Exception {
		createPrefix("ZC6", "N");
		createCategory("ZC6", "ZC6_SAME", "N");
		jdbc.update("INSERT INTO WELROLIN_DATA (DATA_ID, CATEGORY_ID) VALUES (WELROLIN_DATA_SEQ.NEXTVAL, 'ZC600001')");

		// View names clash regardless of case: zc6_same is refused with E002, although it differs
		// in case and in is_code.
		assertEquals("false:" + msg("ui.admin.data.manage.category.E002"), createCategory("ZC6", "zc6_same", "Y"));
		assertEquals(1, count("SELECT COUNT(*) FROM WELROLIN_CATEGORY WHERE PREFIX = 'ZC6'"));
		// The existing view still returns its category's one record, so the refused create did not
		// replace it.
		assertEquals("ZC600001", jdbc.queryForObject("SELECT CATEGORY_ID FROM ZC6_SAME", String.class));
	}

	@Test
	public void categoryListsShowThePrefixsLiveCategories() throws Exception {
		createPrefix("ZC7", "N");
		createCategory("ZC7", "ZC7_A", "N");
		createCategory("ZC7", "ZC7_B", "N");
		createCategory("ZC7", "ZC7_C", "N");

		// Three live categories at 2 rows a page give 2 pages; page 2 holds only the third,
		// ZC700003.
		JSONObject grid = json(CAT + "categorylist.rts", "prefix", "ZC7", "page", "2", "rows", "2");
		assertEquals(3, grid.getInt("records"));
		assertEquals(2, grid.getInt("total"));
		assertEquals("ZC700003", grid.getJSONArray("rows").getJSONObject(0).getString("category_id"));

		JSONArray options = json(CAT + "categorylistbyprefix.rts", "prefix", "ZC7").getJSONArray("options");
		assertEquals(3, options.length());
		assertEquals("ZC700001", options.getJSONObject(0).getString("category_id"));
		assertEquals("ZC7_A 설명", options.getJSONObject(0).getString("category_desc"));
		// Without a prefix the option list is empty rather than an error.
		assertEquals("{\"options\":[]}", data(CAT + "categorylistbyprefix.rts"));

		// a deleted category leaves both lists
		data(CAT + "deletecategory.rts", "category_id", "ZC700002");
		assertEquals(2, json(CAT + "categorylist.rts", "prefix", "ZC7").getInt("records"));
		assertEquals(2, json(CAT + "categorylistbyprefix.rts", "prefix", "ZC7").getJSONArray("options").length());
	}

	@Test
	public void deleteCategoryRenamesItsView() throws Exception {
		createPrefix("ZC8", "N");
		createCategory("ZC8", "ZC8_GONE", "N");
		assertEquals("true:" + msg("ui.common.delete"), message(CAT + "deletecategory.rts", "category_id", "ZC800001"));
		assertFalse(viewExists("ZC8_GONE"));
		// Deleting renames the view with a Deleted_ prefix and marks the row IS_DELETE = Y instead
		// of removing it; a delete without category_id fails the input check.
		assertTrue(viewExists("Deleted_ZC8_GONE"));
		assertEquals("Y", category("ZC8_GONE").get("IS_DELETE"));
		assertEquals("false:" + msg("ui.common.check.fail"), message(CAT + "deletecategory.rts"));
	}

	@Test
	public void deleteOfAMissingCategoryFailsAndEndsItsTransaction() throws Exception {
		// ZCX00001 names no category, so the delete answers with the common error text and leaves
		// no transaction active.
		assertEquals("false:" + msg("ui.common.error"), message(CAT + "deletecategory.rts", "category_id", "ZCX00001"));
		assertFalse(TransactionSynchronizationManager.isActualTransactionActive());
	}

	@Test
	public void modifyOfAMissingCategoryFailsAndEndsItsTransaction() throws Exception {
		assertEquals("false:" + msg("ui.common.error"), message(CAT + "modifycategory.rts", "category_id", "ZCX00001",
				"category_view_name", "ZCX_VIEW", "category_desc", "설명"));
		assertFalse(TransactionSynchronizationManager.isActualTransactionActive());
	}

	@Test
	public void modifyCategoryRenamesAndRebuildsItsView() throws Exception {
		createPrefix("ZC9", "Y");
		createCategory("ZC9", "ZC9_OLD", "Y");
		// Field rows map a view column name onto a storage column of WELROLIN_CODE: FIELD_NAME
		// COLOR reads CODE_TEMP_01.
		String field = "INSERT INTO WELROLIN_CATEGORY_FIELD (CATEGORY_ID, FIELD_ID, FIELD_NAME, FIELD_TYPE_ID, FIELD_COL_DIV) "
				+ "VALUES ('ZC900001', ?, ?, 1, ?)";
		jdbc.update(field, 1, "COLOR", "CODE_TEMP_01");
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_TEMP_01) VALUES ('ZC900001', 'R', 'red')");

		assertEquals("true:" + msg("ui.common.modify"), message(CAT + "modifycategory.rts", "category_id", "ZC900001",
				"category_view_name", "ZC9_NEW", "category_desc", "새 설명", "is_code", "Y"));
		Map<String, Object> row = category("ZC9_NEW");
		assertEquals("새 설명", row.get("CATEGORY_DESC"));
		assertEquals(SQLBuilder.getViewSelector("ZC9_NEW"), row.get("CATEGORY_SQL"));
		assertFalse(viewExists("ZC9_OLD"));
		// After the rename the old view is gone, and the new view exposes the field, so code R
		// shows red under COLOR.
		assertEquals("red", jdbc.queryForObject("SELECT COLOR FROM ZC9_NEW WHERE CODE_CD = 'R'", String.class));

		// the same name keeps CATEGORY_SQL and still rebuilds the view with the fields
		jdbc.update(field, 2, "WEIGHT", "CODE_TEMP_02");
		message(CAT + "modifycategory.rts", "category_id", "ZC900001", "category_view_name", "ZC9_NEW", "category_desc", "설명", "is_code", "Y");
		assertEquals(SQLBuilder.getViewSelector("ZC9_NEW"), category("ZC9_NEW").get("CATEGORY_SQL"));
		// The rebuild picks up the field added after the first modify, so WEIGHT is now a column
		// of the view.
		assertTrue(columns("ZC9_NEW").contains("WEIGHT"));
		// A modify that sends no description fails the input check.
		assertEquals("false:" + msg("ui.common.check.fail"),
				message(CAT + "modifycategory.rts", "category_id", "ZC900001", "category_view_name", "ZC9_X"));
	}
}
