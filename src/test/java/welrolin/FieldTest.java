/*
 * Drives the field and field-type URLs through the request helpers inherited from ManageTestBase
 * and checks both the JSON answers and what the calls leave in the database: the
 * WELROLIN_CATEGORY_FIELD rows, the stored data columns and the per-category views whose column
 * names follow the fields. Each test makes its own categories with category(), adds fields through
 * createfield via field(), and reads the results back with row(), placed() and fields().
 * seedFields() and insertData() write rows directly with SQL to set up states, such as a full set
 * of columns, without going through the URLs. Answers are compared as "result:message" strings
 * built from the same message codes the server resolves.
 */
package welrolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.springframework.web.servlet.ModelAndView;

import welrolin.common.CommonField;

/** Fields and field types. Prefixes here start with ZF. */
public class FieldTest extends ManageTestBase {
	/**
	 * Base of every field and type URL; each request is built as FLD plus the action name, e.g.
	 * FLD + "createfield.rts".
	 */
	static final String FLD = "/admin/data/manage/field/";

	/** a new category (and its prefix when missing) made through the category URLs; returns its id */
	private String category(String prefix, String view, String isCode) throws Exception {
		// The prefix is requested before every category, and its answer is not checked, so a
		// second call for a prefix that already exists (ZF1, ZF8) does not end the helper.
		data("/admin/data/manage/category/createprefix.rts", "category_prefix", prefix, "category_prefix_desc", prefix, "is_code", isCode);
		data("/admin/data/manage/category/createcategory.rts", "prefix", prefix, "category_view_name", view, "category_desc", view,
				"is_code", isCode);
		// The id is looked up by view name, so each view name must be unique; queryForObject
		// throws if no row or more than one row matches.
		return jdbc.queryForObject("SELECT CATEGORY_ID FROM WELROLIN_CATEGORY WHERE CATEGORY_VIEW_NAME = ?", String.class, view);
	}

	/** createfield with name, Korean name (name + " 이름"), type and any further name, value pairs */
	private String field(String cid, String name, int type, String... more) throws Exception {
		// copyOf pads the eight fixed entries with nulls up to 8 + more.length, and arraycopy then
		// fills that tail; for more = {"expand_category_id", codes} the array has 10 entries,
		// still alternating name and value.
		String[] params = Arrays.copyOf(new String[] { "category_id", cid, "field_name", name, "field_kor_name", name + " 이름",
				"field_type_id", String.valueOf(type) }, 8 + more.length);
		System.arraycopy(more, 0, params, 8, more.length);
		return message(FLD + "createfield.rts", params);
	}

	private Map<String, Object> row(String cid, String name) {
		return jdbc.queryForMap("SELECT * FROM WELROLIN_CATEGORY_FIELD WHERE CATEGORY_ID = ? AND FIELD_NAME = ?", cid, name);
	}

	/** FIELD_COL_DIV, FIELD_ID and FIELD_UI_ORDER of a field */
	private String placed(String cid, String name) {
		Map<String, Object> row = row(cid, name);
		// Joined with spaces, e.g. "DATA_COL_02 2 2" for the second field of a fresh category, so
		// one assertEquals checks column, id and order together.
		return row.get("FIELD_COL_DIV") + " " + row.get("FIELD_ID") + " " + row.get("FIELD_UI_ORDER");
	}

	private int fields(String cid) {
		return count("SELECT COUNT(*) FROM WELROLIN_CATEGORY_FIELD WHERE CATEGORY_ID = ?", cid);
	}

	private void insertData(String cid, String col, String value) {
		// col is concatenated into the SQL and must be a column name of WELROLIN_DATA; only the
		// category id and the value are bind parameters.
		jdbc.update("INSERT INTO WELROLIN_DATA (DATA_ID, CATEGORY_ID, " + col + ") VALUES (WELROLIN_DATA_SEQ.NEXTVAL, ?, ?)", cid, value);
	}

	private void seedFields(String cid, String colPrefix, int from, int to) {
		for (int i = from; i <= to; i++) {
			// Rows go straight into the field table, bypassing createfield and its checks; the
			// column name is zero-padded to two digits (i = 7 gives DATA_COL_07, i = 12 gives
			// DATA_COL_12), type is 1, and id and UI order both equal i.
			jdbc.update("INSERT INTO WELROLIN_CATEGORY_FIELD (CATEGORY_ID, FIELD_ID, FIELD_NAME, FIELD_TYPE_ID, FIELD_COL_DIV, FIELD_UI_ORDER) "
					+ "VALUES (?, ?, ?, 1, ?, ?)", cid, i, "F" + i, colPrefix + (i < 10 ? "0" : "") + i, i);
		}
	}

	@Test
	public void fieldPageCarriesPrefixesAndTypes() throws Exception {
		// The model must carry the chosen prefix and category back, a non-empty prefix list, and
		// the types both as "id:NAME;" text and as JSON keyed by type id.
		ModelAndView page = call("/admin/page/manage/field/field.rts", "prefix", "MNU", "category", "MNU00001").getModelAndView();
		assertEquals("admin/page/manage/field/field", page.getViewName());
		Map<String, Object> model = page.getModel();
		assertEquals("MNU", model.get("prefix"));
		assertEquals("MNU00001", model.get("category"));
		assertFalse(((List<?>) model.get("categoryPrefixList")).isEmpty());
		assertTrue(((String) model.get("typeListString")).startsWith("1:TEXT;2:PASSWORD;3:NUMBER;"));
		assertTrue(((String) model.get("typeListString")).contains(";16:VIEW_REF"));
		assertEquals("RWAV", new JSONObject((String) model.get("fieldTypeJson")).getJSONObject("16").getString("field_type_alias"));
	}

	@Test
	public void createFieldTakesTheNextColumnAndNamesItInTheView() throws Exception {
		String cid = category("ZF1", "ZF1_ITEMS", "N");
		// The first field of a new category takes DATA_COL_01 with id 1 and order 1; the next
		// takes DATA_COL_02 with 2 and 2.
		assertEquals("true:" + msg("ui.common.create"), field(cid, "TITLE", 1));
		field(cid, "PRICE", 3);
		assertEquals("DATA_COL_01 1 1", placed(cid, "TITLE"));
		assertEquals("DATA_COL_02 2 2", placed(cid, "PRICE"));
		// A value written to the raw column DATA_COL_01 is read back through the view under the
		// field name TITLE.
		insertData(cid, "DATA_COL_01", "책");
		assertEquals("책", jdbc.queryForObject("SELECT TITLE FROM ZF1_ITEMS", String.class));
		// CommonField resolves field id 2 of the category to PRICE straight after creation.
		assertEquals("PRICE", CommonField.getField(cid, 2).getField_name());

		// another category's first field reuses the existing DATA_COL_01 (a second ALTER would fail)
		String other = category("ZF1", "ZF1_OTHER", "N");
		assertEquals("true:" + msg("ui.common.create"), field(other, "NAME", 1));
		assertEquals("DATA_COL_01 1 1", placed(other, "NAME"));
		// The row inserted for ZF1_ITEMS does not show in ZF1_OTHER, though both views read
		// DATA_COL_01.
		assertEquals(0, count("SELECT COUNT(*) FROM ZF1_OTHER"));
	}

	@Test
	public void codeReferenceFieldsAreListedAndShowTheirCodeValues() throws Exception {
		// "Y" as is_code makes ZF2_COLORS a code category whose values are rows of WELROLIN_CODE
		// keyed by CODE_CD.
		String codes = category("ZF2", "ZF2_COLORS", "Y");
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE, CODE_ORDER) VALUES (?, 'R', '빨강', 1)", codes);
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE, CODE_ORDER) VALUES (?, 'B', '파랑', 2)", codes);
		String cid = category("ZF3", "ZF3_CARS", "N");
		// Each reference field names the code category through expand_category_id.
		field(cid, "COLOR", 14, "expand_category_id", codes);
		field(cid, "COLORS", 15, "expand_category_id", codes);

		// Sorted by FIELD_ID descending, row 0 is COLORS (id 2), listed with type CODE_MULTI,
		// alias RWCM and is_ref holding the code category id.
		JSONObject grid = json(FLD + "fieldlist.rts", "category_id", cid, "sidx", "FIELD_ID", "sord", "DESC");
		assertEquals(2, grid.getInt("records"));
		JSONObject colors = grid.getJSONArray("rows").getJSONObject(0);
		assertEquals("CODE_MULTI RWCM " + codes,
				colors.getString("field_type_name") + " " + colors.getString("field_type_alias") + " " + colors.getString("is_ref"));

		JSONObject all = json(FLD + "allfieldlist.rts", "category_id", cid);
		// Each code field gives two grid columns, the stored code and its "(변환값)" form, so two
		// fields give four names and colModel index 3 is V_COLORS.
		assertEquals("[\"COLOR 이름\",\"COLOR 이름(변환값)\",\"COLORS 이름\",\"COLORS 이름(변환값)\"]", all.getJSONArray("colNames").toString());
		assertEquals("V_COLORS", all.getJSONArray("colModel").getJSONObject(3).getString("name"));

		jdbc.update("INSERT INTO WELROLIN_DATA (DATA_ID, CATEGORY_ID, DATA_COL_01, DATA_COL_02) "
				+ "VALUES (WELROLIN_DATA_SEQ.NEXTVAL, ?, 'B', 'B,R')", cid);
		Map<String, Object> car = jdbc.queryForMap("SELECT * FROM ZF3_CARS");
		// The view adds V_ columns that map stored codes to their values: 'B' becomes 파랑 and the
		// list 'B,R' becomes 빨강,파랑, which is not the stored B,R order.
		assertEquals("B 파랑 B,R 빨강,파랑", car.get("COLOR") + " " + car.get("V_COLOR") + " " + car.get("COLORS") + " " + car.get("V_COLORS"));
	}

	@Test
	public void referenceTypesNeedTheirIdsAndOneViewReferenceAtMost() throws Exception {
		String cid = category("ZF4", "ZF4_REFS", "N");
		String fail = "false:" + msg("ui.common.check.fail");
		// Types 14 and 15 are refused without expand_category_id, type 16 also without
		// expand_field_id, and any field without field_kor_name; none of these refusals writes a
		// row.
		assertEquals(fail, field(cid, "KIND", 14));
		assertEquals(fail, field(cid, "KINDS", 15));
		assertEquals(fail, field(cid, "OWNER", 16, "expand_category_id", "MNU00001"));
		assertEquals(fail, message(FLD + "createfield.rts", "category_id", cid, "field_name", "NONAME", "field_type_id", "1"));
		assertEquals(0, fields(cid));

		assertEquals("true:" + msg("ui.common.create"), field(cid, "OWNER", 16, "expand_category_id", "MNU00001", "expand_field_id", "2"));
		// For a view reference IS_REF is the category id followed by the field id: "MNU00001" +
		// "2" gives "MNU000012".
		assertEquals("MNU000012", row(cid, "OWNER").get("IS_REF"));
		// A second type-16 field in the same category is refused with E001, leaving the category
		// with one field.
		String second = field(cid, "BOSS", 16, "expand_category_id", "MNU00001", "expand_field_id", "1");
		assertTrue(second, second.startsWith("false:") && second.contains(msg("dao.manager.E001")));
		assertEquals(1, fields(cid));
	}

	@Test
	public void aFiftyFirstColumnIsRefused() throws Exception {
		String cid = category("ZF5", "ZF5_WIDE", "N");
		// Fifty seeded fields fill DATA_COL_01 to DATA_COL_50.
		seedFields(cid, "DATA_COL_", 1, 50);
		try {
			String answer = field(cid, "EXTRA", 1);
			// E002 is formatted with the limit, 50 for data columns.
			assertTrue(answer, answer.startsWith("false:") && answer.contains(msg("dao.manager.E002", "50")));
			assertEquals(50, fields(cid));
		} finally {
			// The seeded rows are removed even when an assertion fails.
			jdbc.update("DELETE FROM WELROLIN_CATEGORY_FIELD WHERE CATEGORY_ID = ?", cid);
		}
	}

	@Test
	public void modifyFieldRenamesAndRetypesIt() throws Exception {
		String codes = category("ZF6", "ZF6_SIZES", "Y");
		String cid = category("ZF7", "ZF7_SHIRTS", "N");
		field(cid, "TITLE", 1);
		insertData(cid, "DATA_COL_01", "S");
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_VALUE) VALUES (?, 'S', '작음')", codes);
		String url = FLD + "modifyfield.rts";

		// Renames and retypes field 1 to type 14 in one call: the view column becomes SHIRT_SIZE
		// and gains V_SHIRT_SIZE, which maps the stored 'S' to the code value inserted above.
		assertEquals("true:" + msg("ui.common.modify"), message(url, "category_id", cid, "field_id", "1", "field_name", "SHIRT_SIZE",
				"field_kor_name", "크기", "field_type_id", "14", "expand_category_id", codes));
		Map<String, Object> row = row(cid, "SHIRT_SIZE");
		assertEquals("크기 14 " + codes, row.get("FIELD_KOR_NAME") + " " + row.get("FIELD_TYPE_ID") + " " + row.get("IS_REF"));
		assertEquals("작음", jdbc.queryForObject("SELECT V_SHIRT_SIZE FROM ZF7_SHIRTS", String.class));
		assertFalse(columns("ZF7_SHIRTS").contains("TITLE"));

		// back to text: the reference and the V_ column go; a missing or zero field_id is refused
		String[] toText = { "category_id", cid, "field_id", "1", "field_name", "SHIRT_SIZE", "field_kor_name", "크기", "field_type_id", "1" };
		message(url, toText);
		assertNull(row(cid, "SHIRT_SIZE").get("IS_REF"));
		assertFalse(columns("ZF7_SHIRTS").contains("V_SHIRT_SIZE"));
		// toText[3] is the field_id value, so this request sends field_id=0.
		toText[3] = "0";
		assertEquals("false:" + msg("ui.common.check.fail"), message(url, toText));
		// toText[2] is the key, so replacing it leaves the request with no field_id at all.
		toText[2] = "no_field_id";
		assertEquals("false:" + msg("ui.common.check.fail"), message(url, toText));
	}

	@Test
	public void deleteFieldClearsItsColumnAndFreesIt() throws Exception {
		String cid = category("ZF8", "ZF8_BOOKS", "N");
		String other = category("ZF8", "ZF8_OTHER", "N");
		field(cid, "TITLE", 1);
		field(cid, "AUTHOR", 1);
		field(cid, "YEAR_MADE", 3);
		// Both categories hold a value in DATA_COL_02, so the delete can be seen to clear only its
		// own category's rows.
		insertData(cid, "DATA_COL_02", "누구");
		insertData(other, "DATA_COL_02", "남의 것");

		assertEquals("true:" + msg("ui.common.delete"), message(FLD + "deletefield.rts", "category_id", cid, "field_id", "2"));
		assertEquals(2, fields(cid));
		// Deleting field 2 (AUTHOR on DATA_COL_02) nulls that column for this category and drops
		// AUTHOR from the view.
		assertNull(jdbc.queryForObject("SELECT DATA_COL_02 FROM WELROLIN_DATA WHERE CATEGORY_ID = ?", String.class, cid));
		assertEquals("남의 것", jdbc.queryForObject("SELECT DATA_COL_02 FROM WELROLIN_DATA WHERE CATEGORY_ID = ?", String.class, other));
		assertFalse(columns("ZF8_BOOKS").contains("AUTHOR"));

		// the freed column is taken again; id and order still go one past the largest
		field(cid, "PUBLISHER", 1);
		// With fields 1 and 3 left, PUBLISHER gets DATA_COL_02 and id and order 3 + 1 = 4.
		assertEquals("DATA_COL_02 4 4", placed(cid, "PUBLISHER"));
		assertEquals("false:" + msg("ui.common.check.fail"), message(FLD + "deletefield.rts", "category_id", cid, "field_id", "0"));
	}

	@Test
	public void reorderFieldSetsUiOrdersAndViewColumns() throws Exception {
		String cid = category("ZF9", "ZF9_ORDERED", "N");
		field(cid, "ALPHA", 1);
		field(cid, "BETA", 1);
		field(cid, "GAMMA", 1);
		// fields lists ids in display order; each UI order becomes the zero-based position, so
		// 3,1,2 gives GAMMA 0, ALPHA 1, BETA 2, while ids and columns stay as they were.
		assertEquals("true:" + msg("ui.common.modify"), message(FLD + "reorderfield.rts", "category_id", cid, "fields", "3,1,2"));
		assertEquals("DATA_COL_03 3 0", placed(cid, "GAMMA"));
		assertEquals("DATA_COL_01 1 1", placed(cid, "ALPHA"));
		assertEquals("DATA_COL_02 2 2", placed(cid, "BETA"));
		List<String> columns = columns("ZF9_ORDERED");
		// The view's last three columns follow the new order.
		assertEquals(Arrays.asList("GAMMA", "ALPHA", "BETA"), columns.subList(columns.size() - 3, columns.size()));
		// Without the fields parameter the reorder is refused.
		assertEquals("false:" + msg("ui.common.check.fail"), message(FLD + "reorderfield.rts", "category_id", cid));
	}

	@Test
	public void codeCategoryFieldsUseTheFiveCodeColumns() throws Exception {
		// In a code category field values sit in WELROLIN_CODE's CODE_TEMP columns instead of
		// DATA_COL columns, so the view reads SCORE per code row.
		String cid = category("ZFA", "ZFA_GRADES", "Y");
		jdbc.update("INSERT INTO WELROLIN_CODE (CATEGORY_ID, CODE_CD, CODE_TEMP_01) VALUES (?, 'A', '90')", cid);
		assertEquals("true:" + msg("ui.common.create"), field(cid, "SCORE", 3));
		assertEquals("CODE_TEMP_01 1 1", placed(cid, "SCORE"));
		assertEquals("90", jdbc.queryForObject("SELECT SCORE FROM ZFA_GRADES WHERE CODE_CD = 'A'", String.class));

		// Seeding ids 2 to 5 fills the remaining CODE_TEMP columns, so a sixth field is refused
		// with E002 formatted with 5.
		seedFields(cid, "CODE_TEMP_", 2, 5);
		String sixth = field(cid, "SIXTH", 1);
		assertTrue(sixth, sixth.startsWith("false:") && sixth.contains(msg("dao.manager.E002", "5")));
		assertEquals(5, fields(cid));

		// deleting a code field clears its CODE_TEMP column
		assertEquals("true:" + msg("ui.common.delete"), message(FLD + "deletefield.rts", "category_id", cid, "field_id", "1"));
		assertNull(jdbc.queryForObject("SELECT CODE_TEMP_01 FROM WELROLIN_CODE WHERE CATEGORY_ID = ?", String.class, cid));
		// After the delete the view no longer has SCORE; the seeded F2 to F5 sit at indexes 9 to
		// 12, behind nine leading columns.
		assertEquals(Arrays.asList("F2", "F3", "F4", "F5"), columns("ZFA_GRADES").subList(9, 13));
	}

	@Test
	public void fieldTypesAreListedCreatedModifiedAndRemoved() throws Exception {
		ModelAndView page = call("/admin/page/manage/field/type.rts").getModelAndView();
		assertEquals("admin/page/manage/field/type", page.getViewName());
		// The fourth breadcrumb entry names the type screen.
		assertEquals("필드 타입 관리", ((String[]) page.getModel().get("breadcrumb"))[3]);

		String fail = "false:" + msg("ui.common.check.fail");
		// createtype, like modifytype below, is refused without field_type_alias.
		assertEquals(fail, message(FLD + "createtype.rts", "field_type_name", "ZF_TYPE"));
		assertEquals("true:" + msg("ui.common.create"), message(FLD + "createtype.rts", "field_type_name", "ZF_TYPE", "field_type_alias", "ZFT"));
		int n = count("SELECT COUNT(*) FROM WELROLIN_FIELD_TYPE");
		JSONObject grid = json(FLD + "typelist.rts", "rows", "5", "sidx", "FIELD_TYPE_ID", "sord", "DESC");
		// With 5 rows a page, total is n divided by 5 rounded up, written (n + 4) / 5: n = 17
		// gives 21 / 5 = 4; the first page is expected to be full.
		assertEquals(n + " " + (n + 4) / 5 + " 5", grid.getInt("records") + " " + grid.getInt("total") + " " + grid.getJSONArray("rows").length());
		// Descending by id puts the newest type, ZF_TYPE, first.
		JSONObject created = grid.getJSONArray("rows").getJSONObject(0);
		assertEquals("ZF_TYPE ZFT", created.getString("field_type_name") + " " + created.getString("field_type_alias"));
		String id = String.valueOf(created.getInt("field_type_id"));

		assertEquals(fail, message(FLD + "modifytype.rts", "field_type_id", id, "field_type_name", "ZF_TYPE2"));
		assertEquals("true:" + msg("ui.common.modify"),
				message(FLD + "modifytype.rts", "field_type_id", id, "field_type_name", "ZF_TYPE2", "field_type_alias", "ZFT2"));
		assertEquals("ZF_TYPE2 ZFT2", jdbc.queryForObject(
				"SELECT FIELD_TYPE_NAME || ' ' || FIELD_TYPE_ALIAS FROM WELROLIN_FIELD_TYPE WHERE FIELD_TYPE_ID = ?", String.class, id));

		// removetype without field_type_id is refused.
		assertEquals(fail, message(FLD + "removetype.rts"));
		assertEquals("true:" + msg("ui.common.delete"), message(FLD + "removetype.rts", "field_type_id", id));
		assertEquals(n - 1, count("SELECT COUNT(*) FROM WELROLIN_FIELD_TYPE"));
	}

	@Test
	public void aTypeCreatedOrModifiedAtRunTimeServesFieldsWithoutARestart() throws Exception {
		// A type created through the URL is accepted by createfield at once, and its alias change
		// shows in the next field page's fieldTypeJson.
		assertEquals("true:" + msg("ui.common.create"), message(FLD + "createtype.rts", "field_type_name", "ZF_EMAIL", "field_type_alias", "ZFE"));
		String type = jdbc.queryForObject("SELECT FIELD_TYPE_ID FROM WELROLIN_FIELD_TYPE WHERE FIELD_TYPE_NAME = 'ZF_EMAIL'", String.class);
		try {
			String cid = category("ZFB", "ZFB_MAIL", "N");
			assertEquals("true:" + msg("ui.common.create"), field(cid, "MAIL", Integer.parseInt(type)));
			JSONObject mail = json(FLD + "fieldlist.rts", "category_id", cid).getJSONArray("rows").getJSONObject(0);
			assertEquals("MAIL ZF_EMAIL ZFE", mail.getString("field_name") + " " + mail.getString("field_type_name") + " " + mail.getString("field_type_alias"));
			message(FLD + "modifytype.rts", "field_type_id", type, "field_type_name", "ZF_EMAIL", "field_type_alias", "ZFE2");
			String json = (String) call("/admin/page/manage/field/field.rts", "prefix", "ZFB", "category", cid).getModelAndView().getModel().get("fieldTypeJson");
			assertEquals("ZFE2", new JSONObject(json).getJSONObject(type).getString("field_type_alias"));
		} finally {
			// The type is removed even when an assertion fails.
			message(FLD + "removetype.rts", "field_type_id", type);
		}
	}
}
