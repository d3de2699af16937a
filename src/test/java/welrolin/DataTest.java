/*
 * Exercises the data endpoints for records and codes through requests and checks the JSON, HTML
 * and Excel answers against the tables and the per-category views. The category helper creates a
 * prefix, a category with a fresh view name, and its fields. The record and code helpers then add
 * rows through the create endpoints and read back the new key, while orders and column turn
 * results into short strings for comparison. Records are read from WELROLIN_DATA and codes from
 * WELROLIN_CODE, or through the view their category owns. Code-valued fields reference a code
 * category, so several tests build a code category first and then a record category that points at
 * it.
 */
package welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MvcResult;

import welrolin.dao.manager.DataManager;
import welrolin.dao.vos.CategoryPrefixVO;
import welrolin.dao.vos.CategoryVO;
import welrolin.utils.StringUtil;

/** Data records, codes, their trees and forms, and the Excel download. */
public class DataTest extends WelrolinTestBase {
	/**
	 * Counter for the view names DT_VIEW_1, DT_VIEW_2 and so on; it is static, so it keeps
	 * counting across the fresh instance JUnit makes for each test, and names never repeat within
	 * a run.
	 */
	private static int seq = 0;

	@Autowired
	private DataManager dataManager;

	/**
	 * Parses the answer as JSON and fails unless result is true, printing the whole answer as the
	 * failure message.
	 */
	private static void assertOk(String answer) {
		assertTrue(answer, new JSONObject(answer).getBoolean("result"));
	}

	/** a new category under prefix DTD (records) or DTC (codes); fields as name, Korean name, type id[:referenced category] */
	private String category(boolean code, String... fields) throws Exception {
		String prefix = code ? "DTC" : "DTD";
		// The prefix create is not checked: after the first call the prefix exists and a repeat is
		// refused, which is expected here.
		data("/admin/data/manage/category/createprefix.rts", "category_prefix", prefix, "category_prefix_desc", "test", "is_code", code ? "Y" : "N");
		String view = "DT_VIEW_" + (++seq);
		assertOk(data("/admin/data/manage/category/createcategory.rts", "prefix", prefix, "category_view_name", view,
				"category_desc", view, "is_code", code ? "Y" : "N"));
		String cid = jdbc.queryForObject("SELECT CATEGORY_ID FROM WELROLIN_CATEGORY WHERE CATEGORY_VIEW_NAME = ?", String.class, view);
		// Fields come in threes; the condition i + 2 < length drops a trailing group of fewer than
		// three.
		for (int i = 0; i + 2 < fields.length; i += 3) {
			// Appending a colon before the split gives one part for a plain type and two for a
			// reference: "1:" splits to [1], since split drops trailing empty strings, and
			// "14:DTC00002:" splits to [14, DTC00002].
			String[] type = (fields[i + 2] + ":").split(":");
			assertOk(data("/admin/data/manage/field/createfield.rts", "category_id", cid, "field_name", fields[i],
					"field_kor_name", fields[i + 1], "field_type_id", type[0], "expand_category_id", type.length > 1 ? type[1] : ""));
		}
		return cid;
	}

	private String view(String cid) {
		return jdbc.queryForObject("SELECT CATEGORY_VIEW_NAME FROM WELROLIN_CATEGORY WHERE CATEGORY_ID = ?", String.class, cid);
	}

	/** creates a record and returns its DATA_ID */
	private int record(String cid, String... params) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList("category_id", cid));
		all.addAll(Arrays.asList(params));
		assertOk(data("/admin/data/manage/data/createdata.rts", all.toArray(new String[0])));
		// The new record is taken as the largest DATA_ID in the category, which holds only while
		// ids grow.
		return jdbc.queryForObject("SELECT MAX(DATA_ID) FROM WELROLIN_DATA WHERE CATEGORY_ID = ?", Integer.class, cid);
	}

	/** creates a code and returns its CODE_CD */
	private String code(String cid, String parent, String value, String... fields) throws Exception {
		List<String> all = new ArrayList<String>(Arrays.asList("category_id", cid, "code_prnt_cd", parent, "code_value", value));
		all.addAll(Arrays.asList(fields));
		assertOk(data("/admin/data/manage/data/createcodedata.rts", all.toArray(new String[0])));
		// Code ids run C00001, C00002 and so on, so the largest id is the newest.
		return jdbc.queryForObject("SELECT MAX(CODE_CD) FROM WELROLIN_CODE WHERE CATEGORY_ID = ?", String.class, cid);
	}

	private String orders(String cid, String parent) {
		// With a null parent, the extra "? IS NULL" still consumes the second bind value, so both
		// branches take the same two arguments; the result reads like [A:0, B:1].
		return jdbc.queryForList("SELECT CODE_VALUE || ':' || CODE_ORDER FROM WELROLIN_CODE WHERE CATEGORY_ID = ? AND IS_DELETE = 'N' AND "
				+ (parent == null ? "CODE_PRNT_CD IS NULL AND ? IS NULL" : "CODE_PRNT_CD = ?") + " ORDER BY CODE_ORDER", String.class, cid, parent)
				.toString();
	}

	private static String column(JSONArray rows, String name) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < rows.length(); i++) {
			// opt gives null for a missing key, which shows up as null in the list.
			values.add(String.valueOf(rows.getJSONObject(i).opt(name)));
		}
		return values.toString();
	}

	@Test
	public void dataPageShowsNonCodePrefixesAndFieldTypes() throws Exception {
		category(true);
		category(false);
		MvcResult result = call("/admin/page/manage/data/data.rts", "prefix", "DTD", "category", "DTD00001");
		assertEquals("admin/page/manage/data/data", result.getModelAndView().getViewName());
		List<String> prefixes = new ArrayList<String>();
		for (Object vo : (List<?>) result.getModelAndView().getModel().get("categoryPrefixList")) {
			prefixes.add(((CategoryPrefixVO) vo).getCategory_prefix());
		}
		// Only non-code prefixes are offered: DTD and the seeded PRV, but not the code prefixes
		// DTC and MNU.
		assertTrue(prefixes.toString(), prefixes.contains("DTD") && prefixes.contains("PRV"));
		assertFalse(prefixes.toString(), prefixes.contains("DTC") || prefixes.contains("MNU"));
		String types = (String) result.getModelAndView().getModel().get("typeListString");
		// The field types come as one string of id:name pairs joined by semicolons, from TEXT as 1
		// through VIEW_REF as 16.
		assertTrue(types, types.startsWith("1:TEXT;2:PASSWORD;3:NUMBER;") && types.endsWith(";16:VIEW_REF"));
		assertEquals("DTD", result.getModelAndView().getModel().get("prefix"));
		assertEquals("DTD00001", result.getModelAndView().getModel().get("category"));
	}

	@Test
	public void gridGivesOnePageWithTotalsInTheAskedOrder() throws Exception {
		String cid = category(false, "NAME", "이름", "1", "AMT", "금액", "3");
		for (String name : new String[] { "b", "e", "a", "d", "c" }) {
			record(cid, "NAME", name, "AMT", "1");
		}
		// Five names sorted descending are e, d, c, b, a; at 2 a page that makes 3 pages, and page
		// 2 holds c and b.
		JSONObject page = new JSONObject(data("/data/common.rts", "category_id", cid, "page", "2", "rows", "2", "sidx", "NAME", "sord", "DESC"));
		assertEquals(3, page.getInt("total"));
		assertEquals(5, page.getInt("records"));
		assertEquals(2, page.getInt("page"));
		assertEquals("[c, b]", column(page.getJSONArray("rows"), "NAME"));
		// without sidx the first column (DATA_ID) orders, 15 rows a page
		JSONObject all = new JSONObject(data("/data/common.rts", "category_id", cid));
		assertEquals(1, all.getInt("total"));
		assertEquals("[b, e, a, d, c]", column(all.getJSONArray("rows"), "NAME"));
		// Without category_id the grid answers with an empty object.
		assertEquals("{}", data("/data/common.rts"));
		// An sidx that is not a plain column name yields an empty answer, not an error object.
		assertEquals("", data("/data/common.rts", "category_id", cid, "sidx", "NAME; DROP"));
	}

	@Test
	public void searchKeepsRowsWhoseFieldContainsTheValue() throws Exception {
		String cid = category(false, "NAME", "이름", "1");
		for (String name : new String[] { "apple", "grape", "melon" }) {
			record(cid, "NAME", name);
		}
		// "ap" occurs in apple and in grape but not in melon, so 2 of the 3 rows match.
		JSONObject found = new JSONObject(data("/admin/data/manage/data/search.rts", "category_id", cid, "field_id", "NAME", "data_value", "ap", "sidx", "NAME"));
		assertEquals(2, found.getInt("records"));
		assertEquals("[apple, grape]", column(found.getJSONArray("rows"), "NAME"));
		// A field_id that is not a plain name gives an empty object; without data_value, all rows
		// come back.
		assertEquals("{}", data("/admin/data/manage/data/search.rts", "category_id", cid, "field_id", "NAME)", "data_value", "ap"));
		assertEquals(3, new JSONObject(data("/admin/data/manage/data/search.rts", "category_id", cid, "field_id", "NAME")).getInt("records"));
	}

	@Test
	public void treeNestsLiveRowsWithSiblingsInOrderFieldOrder() throws Exception {
		String cid = category(false, "NAME", "이름", "1", "ORD", "순서", "3");
		// An empty category yields a single placeholder node whose data carries is_empty true.
		assertEquals("true", new JSONArray(data("/admin/data/manage/data/tree.rts", "category_id", cid, "valueField", "NAME"))
				.getJSONObject(0).getJSONObject("data").get("is_empty").toString());
		int root1 = record(cid, "NAME", "root1", "ORD", "2");
		record(cid, "NAME", "root2", "ORD", "1");
		record(cid, "NAME", "child1", "ORD", "2", "parent_data_id", "" + root1);
		int child2 = record(cid, "NAME", "child2", "ORD", "1", "parent_data_id", "" + root1);
		record(cid, "NAME", "grandchild", "ORD", "1", "parent_data_id", "" + child2);
		// gone has the lowest order under root1, so its absence from the tree below shows that
		// deleted rows are left out.
		int gone = record(cid, "NAME", "gone", "ORD", "0", "parent_data_id", "" + root1);
		assertOk(data("/admin/data/manage/data/deletedata.rts", "category_id", cid, "data_id", "" + gone));

		JSONArray tree = new JSONArray(data("/admin/data/manage/data/tree.rts", "category_id", cid, "valueField", "NAME", "orderField", "ORD"));
		// The tree is depth-first with siblings ordered by ORD: root2 (1) comes before root1 (2),
		// then root1's children follow, child2 (1) with its grandchild before child1 (2).
		assertEquals("[root2, root1, child2, grandchild, child1]", column(tree, "text"));
		assertEquals("[1, 1, 2, 3, 2]", column(tree, "level"));
		// isleaf is 1 for rows without live children, and roots have parent #.
		assertEquals("[1, 0, 0, 1, 1]", column(tree, "isleaf"));
		assertEquals("[#, #, " + root1 + ", " + child2 + ", " + root1 + "]", column(tree, "parent"));
		// An orderField that is not a plain name, or no valueField at all, gives an empty list.
		assertEquals("[]", data("/admin/data/manage/data/tree.rts", "category_id", cid, "valueField", "NAME", "orderField", "ORD DESC"));
		assertEquals("[]", data("/admin/data/manage/data/tree.rts", "category_id", cid));
	}

	@Test
	public void codePageListsCodeCategories() throws Exception {
		String cc = category(true);
		String dc = category(false);
		MvcResult result = call("/admin/page/manage/data/code.rts", "cid", cc);
		assertEquals("admin/page/manage/data/code", result.getModelAndView().getViewName());
		List<String> ids = new ArrayList<String>();
		for (Object vo : (List<?>) result.getModelAndView().getModel().get("categories")) {
			ids.add(((CategoryVO) vo).getCategory_id());
		}
		// The code page lists code categories, including the menu category MNU00001, but not
		// record categories.
		assertTrue(ids.toString(), ids.contains("MNU00001") && ids.contains(cc) && !ids.contains(dc));
		assertEquals(cc, result.getModelAndView().getModel().get("category_id"));
	}

	@Test
	public void codesAreNumberedRenumberedAndShownAsATree() throws Exception {
		String cc = category(true, "NOTE", "비고", "1");
		// An empty code category gives a single root node with id 0; without category_id the tree
		// is empty.
		assertEquals(0, new JSONArray(data("/admin/data/manage/data/codetree.rts", "category_id", cc)).getJSONObject(0).getInt("id"));
		assertEquals("[]", data("/admin/data/manage/data/codetree.rts"));

		String a = code(cc, null, "A", "NOTE", "note a");
		String b = code(cc, null, "B");
		String a1 = code(cc, a, "A1");
		String a2 = code(cc, a, "A2");
		// Ids count up per category regardless of parent, so A1 and A2 under A get C00003 and
		// C00004.
		assertEquals("[C00001, C00002, C00003, C00004]", Arrays.asList(a, b, a1, a2).toString());
		// The category field NOTE sent with the create appears in the view.
		assertEquals("note a", jdbc.queryForObject("SELECT NOTE FROM " + view(cc) + " WHERE CODE_CD = ?", String.class, a));
		// a gap in the orders is closed when a sibling is added; the new code goes last
		jdbc.update("UPDATE WELROLIN_CODE SET CODE_ORDER = 7 WHERE CATEGORY_ID = ? AND CODE_CD = ?", cc, b);
		String c = code(cc, null, "C");
		assertEquals("[A:0, B:1, C:2]", orders(cc, null));

		// modify keeps the parent it is not sent; an unchecked use box (0) marks the code unused
		assertOk(data("/admin/data/manage/data/modifycodedata.rts", "category_id", cc, "original_code_cd", a2, "CODE_CD", a2,
				"CODE_VALUE", "A2x", "CODE_ORDER", "1", "CODE_USE", "0", "NOTE", "n2"));
		assertEquals("A2x|0|n2|" + a, jdbc.queryForObject("SELECT CODE_VALUE || '|' || CODE_USE || '|' || NOTE || '|' || CODE_PRNT_CD FROM "
				+ view(cc) + " WHERE CODE_CD = ?", String.class, a2));
		// a checked box sends "on", which means in use
		assertOk(data("/admin/data/manage/data/modifycodedata.rts", "category_id", cc, "original_code_cd", a1, "CODE_CD", a1,
				"CODE_VALUE", "A1", "CODE_ORDER", "0", "CODE_USE", "on"));
		assertEquals("1", jdbc.queryForObject("SELECT CODE_USE FROM WELROLIN_CODE WHERE CATEGORY_ID = ? AND CODE_CD = ?", String.class, cc, a1));

		JSONArray tree = new JSONArray(data("/admin/data/manage/data/codetree.rts", "category_id", cc));
		// Nodes read as value[code], depth-first with siblings by order: A, then its children A1
		// (order 0) and A2x (order 1), then B and C.
		assertEquals("[A[C00001], A1[C00003], A2x[C00004], B[C00002], C[C00005]]", column(tree, "text"));
		assertEquals("[1, 2, 2, 1, 1]", column(tree, "level"));
		assertEquals("[0, 1, 1, 1, 1]", column(tree, "isleaf"));
		assertEquals("[#, C00001, C00001, #, #]", column(tree, "parent"));
		// The third node, A2x, was marked unused and gets the slashed-eye icon.
		assertEquals("fa fa-eye-slash text-danger", tree.getJSONObject(2).getString("icon"));

		// moving in at an order pushes the siblings from there down
		assertOk(data("/admin/data/manage/data/movecodedata.rts", "category_id", cc, "CODE_CD", b, "CODE_PRNT_CD", a, "CODE_ORDER", "0"));
		// B enters under A at order 0, so A1 and A2x move to 1 and 2.
		assertEquals("[B:0, A1:1, A2x:2]", orders(cc, a));
		// CODE_PRNT_CD # moves A1 to the top level at order 1 and pushes C to 2; B has already
		// left, so A stays at 0.
		assertOk(data("/admin/data/manage/data/movecodedata.rts", "category_id", cc, "CODE_CD", a1, "CODE_PRNT_CD", "#", "CODE_ORDER", "1"));
		assertEquals("[A:0, A1:1, C:2]", orders(cc, null));

		assertOk(data("/admin/data/manage/data/deletecodedata.rts", "category_id", cc, "code_cd", c));
		// After C is deleted the tree runs A, its children B and A2x, then A1; the replace strips
		// the id suffixes.
		assertEquals("[A, B, A2x, A1]", column(new JSONArray(data("/admin/data/manage/data/codetree.rts", "category_id", cc)), "text")
				.replaceAll("\\[C0000\\d\\]", ""));
		// A code delete without code_cd fails with the input check text.
		JSONObject fail = new JSONObject(data("/admin/data/manage/data/deletecodedata.rts", "category_id", cc));
		assertEquals("입력값을 확인하세요.", fail.getString("message"));
		assertFalse(fail.getBoolean("result"));
	}

	@Test
	public void codeFormDrawsTheFixedFieldsAndTheCategoryFields() throws Exception {
		String cc = category(true, "NOTE", "비고", "1");
		String a = code(cc, null, "A<1>", "NOTE", "n");
		String form = data("/data/common/fieldhtmlcode.rts", "category_id", cc, "code_cd", a);
		assertTrue(form, form.contains("name='CODE_CD' type='text' class='form-control required' value='" + a + "'"));
		// Stored values are HTML-escaped in the form, so A<1> appears as A&lt;1&gt;.
		assertTrue(form, form.contains("name='CODE_VALUE' type='text' class='form-control required' value='A&lt;1&gt;'"));
		assertTrue(form, form.contains("name='CODE_ORDER' type='number' class='form-control required' value='0'"));
		// A code created without CODE_USE shows its box checked.
		assertTrue(form, form.contains("name='CODE_USE' type='checkbox' class='form-control' checked"));
		assertTrue(form, form.contains("비고</label><div class='col-sm-8'><input id='NOTE' name='NOTE' type='text' class='form-control required' value='n'>"));
		// Without category_id the form is an empty string.
		assertEquals("", data("/data/common/fieldhtmlcode.rts", "code_cd", a));
	}

	@Test
	public void codeFieldShowsItsValueInTheViewGridJoinAndForm() throws Exception {
		String cc = category(true);
		String x = code(cc, null, "X");
		String y = code(cc, null, "Y");
		// KIND has type 14 and references the code category cc, so the helper sends field_type_id
		// 14 and expand_category_id cc.
		String cid = category(false, "NAME", "이름", "1", "AMT", "금액", "3", "KIND", "종류", "14:" + cc);
		int id = record(cid, "NAME", "n1", "AMT", "7", "KIND", y);
		record(cid, "NAME", "n2", "KIND", x);

		JSONArray rows = new JSONObject(data("/data/common.rts", "category_id", cid)).getJSONArray("rows");
		// The grid adds V_KIND, holding the code value for each stored code id.
		assertEquals("[Y, X]", column(rows, "V_KIND"));
		// join=1 matches the record field KIND to the code category's CODE_CD, so each record row
		// gains the CODE_VALUE of its code.
		JSONObject joined = new JSONObject(data("/data/common.rts", "join", "1", "first_category_id", cid, "first_field_name", "KIND",
				"second_category_id", cc, "second_field_name", "CODE_CD"));
		assertEquals("[n1, n2]", column(joined.getJSONArray("rows"), "NAME"));
		assertEquals("[Y, X]", column(joined.getJSONArray("rows"), "CODE_VALUE"));

		String form = data("/data/common/fieldhtml.rts", "category_id", cid, "data_id", "" + id);
		assertTrue(form, form.contains("<input id='NAME' name='NAME' type='text' class='form-control required' value='n1'>"));
		assertTrue(form, form.contains("<input id='AMT' name='AMT' type='number' class='form-control required' value='7'>"));
		// A code field renders as a select with an empty first option and the stored code marked
		// selected.
		assertTrue(form, form.contains("<select id='KIND' name='KIND' class='form-control reference'><option value=''>선택하세요.</option>"
				+ "<option value='" + x + "'>X</option><option value='" + y + "' selected>Y</option></select>"));
		// A form without data_id renders empty values.
		assertTrue(form, data("/data/common/fieldhtml.rts", "category_id", cid).contains("value=''>"));
		assertEquals("", data("/data/common/fieldhtml.rts", "data_id", "" + id));
	}

	@Test
	public void deletedCodeIsNoLongerOfferedInTheRecordForm() throws Exception {
		String cc = category(true);
		String x = code(cc, null, "X");
		String y = code(cc, null, "Y");
		String cid = category(false, "KIND", "종류", "14:" + cc);
		assertOk(data("/admin/data/manage/data/deletecodedata.rts", "category_id", cc, "code_cd", x));
		String form = data("/data/common/fieldhtml.rts", "category_id", cid);
		assertTrue(form, form.contains("<option value='" + y + "'>Y</option>") && !form.contains("'" + x + "'"));
	}

	@Test
	public void codeOptionsShowStoredValuesAsText() throws Exception {
		String cc = category(true);
		String bold = code(cc, null, "<b>굵게</b>");
		String dollar = code(cc, null, "US$1");
		// Option text is HTML-escaped, while $ passes through as it is.
		assertEquals("<option value='" + bold + "'>&lt;b&gt;굵게&lt;/b&gt;</option><option value='" + dollar + "'>US$1</option>",
				dataManager.getCodeTreeDataOptions(cc, null, false, false));
	}

	@Test
	public void multiCodeFieldSelectsOnlyTheStoredCodes() throws Exception {
		String cc = category(true);
		// The codes are inserted directly so that one id, A, is a prefix of the other, AB.
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE, CODE_ORDER) VALUES (?, 'A', 'a', 1)", cc);
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE, CODE_ORDER) VALUES (?, 'AB', 'ab', 2)", cc);
		String cid = category(false, "KINDS", "종류", "15:" + cc);
		String form = data("/data/common/fieldhtml.rts", "category_id", cid, "data_id", "" + record(cid, "KINDS", "AB"));
		// A stored AB selects only option AB; A stays unselected even though it is contained in
		// AB.
		assertTrue(form, form.contains("<option value='A'>a</option><option value='AB' selected>ab</option>"));
	}

	@Test
	public void timeFieldShowsItsStoredTime() throws Exception {
		String cid = category(false, "TM", "시각", "11");
		String form = data("/data/common/fieldhtml.rts", "category_id", cid, "data_id", "" + record(cid, "TM", "10:30"));
		// A time field keeps 10:30 as text and is not marked required.
		assertTrue(form, form.contains("<input id='TM' name='TM' type='text' class='form-control' value='10:30'>"));
	}

	@Test
	public void recordIsCreatedModifiedDeletedRevivedAndRemoved() throws Exception {
		String cid = category(false, "NAME", "이름", "1", "AMT", "금액", "3");
		// NVL shows a missing parent as 0, so rows read name|amount|deleted flag|parent.
		String sql = "SELECT NAME || '|' || AMT || '|' || IS_DELETE || '|' || NVL(PARENT_DATA_ID, 0) FROM " + view(cid) + " WHERE DATA_ID = ?";
		int id = record(cid, "NAME", "first", "AMT", "5", "parent_data_id", "0");
		assertEquals("first|5|N|0", jdbc.queryForObject(sql, String.class, id));
		assertEquals("{\"result\":true,\"message\":\"수정하였습니다.\"}",
				data("/admin/data/manage/data/modifydata.rts", "category_id", cid, "data_id", "" + id, "NAME", "second", "AMT", "6"));
		assertEquals("second|6|N|0", jdbc.queryForObject(sql, String.class, id));
		assertEquals("{\"result\":true,\"message\":\"삭제하였습니다.\"}",
				data("/admin/data/manage/data/deletedata.rts", "category_id", cid, "data_id", "" + id));
		assertEquals("second|6|Y|0", jdbc.queryForObject(sql, String.class, id));
		// A deleted record's form shows empty values, although the row still holds "second".
		assertTrue(data("/data/common/fieldhtml.rts", "category_id", cid, "data_id", "" + id).contains("name='NAME' type='text' class='form-control required' value=''"));
		assertOk(data("/admin/data/manage/data/revivedata.rts", "category_id", cid, "data_id", "" + id));
		assertEquals("second|6|N|0", jdbc.queryForObject(sql, String.class, id));
		// completedeletedata removes the row itself, unlike deletedata, which only sets IS_DELETE.
		assertOk(data("/admin/data/manage/data/completedeletedata.rts", "category_id", cid, "data_id", "" + id));
		assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM WELROLIN_DATA WHERE DATA_ID = ?", Integer.class, id));

		for (String op : new String[] { "createdata", "modifydata", "deletedata", "revivedata", "completedeletedata", "createcodedata",
				"modifycodedata", "deletecodedata", "movecodedata" }) {
			// Every data and code operation gives the same failure answer when category_id is
			// absent; data_id alone is not enough.
			assertEquals(op, "{\"result\":false,\"message\":\"카테고리 아이디가 없습니다.\"}", data("/admin/data/manage/data/" + op + ".rts", "data_id", "1"));
		}
	}

	@Test
	public void menuEntriesAreCodesOfTheMenuCategory() throws Exception {
		// A menu entry is a code of MNU00001 whose fields carry its URL, ADMIN as MENU_AUTH and
		// the icon class fa-table.
		String entry = code("MNU00001", null, "DT 메뉴", "MENU_URL", "admin/page/manage/data/data", "MENU_AUTH", "ADMIN", "MENU_CLASS", "fa-table");
		// finally deletes the entry even when an assertion fails, which leaves the menu as seeded.
		try {
			// The new entry goes after the single seeded top-level entry, at order 1.
			assertEquals("[관리자:0, DT 메뉴:1]", orders("MNU00001", null));
			String nav = (String) call("/admin/page/manage/data/menu.rts").getModelAndView().getModel().get("nav");
			// a top-level leaf links its URL directly, after the seeded folder
			assertTrue(nav, nav.indexOf("<a href='admin/page/manage/data/data'><i class='fa fa-table'></i><span class='nav-label'>DT 메뉴</span>")
					> nav.indexOf("배치 로그"));
			// Setting CODE_USE to 0 removes the entry from the rendered nav.
			assertOk(data("/admin/data/manage/data/modifycodedata.rts", "category_id", "MNU00001", "original_code_cd", entry, "CODE_CD", entry,
					"CODE_VALUE", "DT 메뉴", "CODE_ORDER", "1", "CODE_USE", "0", "MENU_URL", "admin/page/manage/data/data"));
			nav = (String) call("/admin/page/manage/data/menu.rts").getModelAndView().getModel().get("nav");
			assertFalse(nav, nav.contains("DT 메뉴"));
		} finally {
			assertOk(data("/admin/data/manage/data/deletecodedata.rts", "category_id", "MNU00001", "code_cd", entry));
		}
		assertEquals("[관리자:0]", orders("MNU00001", null));
	}

	@Test
	public void decimalNumberFromTheDatabaseReadsAsZero() {
		// toInteger gives 0 for a BigDecimal with a fraction, such as 1.5.
		assertEquals(0, StringUtil.toInteger((Object) new BigDecimal("1.5")));
	}

	@Test
	public void excelHoldsHeaderRowsLiveRowsAndCodeLists() throws Exception {
		String cc = category(true);
		String x = code(cc, null, "X");
		String y = code(cc, null, "Y");
		String cid = category(false, "NAME", "이름", "1", "AMT", "금액", "3", "KIND", "종류", "14:" + cc);
		record(cid, "NAME", "apple", "AMT", "1500", "KIND", x);
		record(cid, "NAME", "grape", "KIND", y);
		int gone = record(cid, "NAME", "gone");
		assertOk(data("/admin/data/manage/data/deletedata.rts", "category_id", cid, "data_id", "" + gone));

		MvcResult result = call("/data/excel_download.rts", "cid", cid, "file", "list");
		assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", result.getResponse().getContentType());
		// The file parameter list becomes the download name list-excel.xlsx.
		assertTrue(result.getResponse().getHeader("Content-Disposition").endsWith("Filename=list-excel.xlsx"));
		XSSFSheet sheet = new XSSFWorkbook(new ByteArrayInputStream(result.getResponse().getContentAsByteArray())).getSheetAt(0);
		// Row 0 is left empty; row 1 holds the Korean field names, row 2 the field names, and data
		// starts at row 3.
		assertNull(sheet.getRow(0));
		assertEquals("이름|금액|종류", sheet.getRow(1).getCell(0) + "|" + sheet.getRow(1).getCell(1) + "|" + sheet.getRow(1).getCell(2));
		assertEquals("NAME|AMT|KIND", sheet.getRow(2).getCell(0) + "|" + sheet.getRow(2).getCell(1) + "|" + sheet.getRow(2).getCell(2));
		assertEquals("apple|1500.0|X", sheet.getRow(3).getCell(0) + "|" + sheet.getRow(3).getCell(1).getNumericCellValue() + "|" + sheet.getRow(3).getCell(2));
		// grape was sent without AMT, which the sheet shows as 0.0.
		assertEquals("grape|0.0|Y", sheet.getRow(4).getCell(0) + "|" + sheet.getRow(4).getCell(1).getNumericCellValue() + "|" + sheet.getRow(4).getCell(2));
		// A last row of 4 means two data rows, because the deleted record gone is left out.
		assertEquals(4, sheet.getLastRowNum());
		List<? extends DataValidation> lists = sheet.getDataValidations();
		assertEquals(1, lists.size());
		assertEquals("[X, Y]", Arrays.toString(lists.get(0).getValidationConstraint().getExplicitListValues()));
		// One list validation offers the code values X and Y on column 2, which is KIND.
		assertEquals(2, lists.get(0).getRegions().getCellRangeAddress(0).getFirstColumn());

		// With fn, so and st set, only grape matches rap, and the field-name row holds a single
		// cell.
		sheet = new XSSFWorkbook(new ByteArrayInputStream(call("/data/excel_download.rts", "cid", cid, "fn", "NAME", "so", "NAME", "st", "rap")
				.getResponse().getContentAsByteArray())).getSheetAt(0);
		assertEquals(3, sheet.getLastRowNum());
		assertEquals("grape", sheet.getRow(3).getCell(0).toString());
		assertEquals(1, sheet.getRow(2).getLastCellNum());

		// A request sent straight through mvc, rather than through call, gets the 403 error view.
		assertEquals("page/error/403", mvc.perform(get("/data/excel_download.rts").param("cid", cid)).andReturn().getModelAndView().getViewName());
	}
}
