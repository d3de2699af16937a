/*
 * Builds Oracle SQL text with the MyBatis SQL builder by wrapping caller-supplied query text in
 * inline views and adding filters, hierarchy clauses, sorting and ROWNUM paging. Every method is
 * static and keeps no state, and each returns a string for the caller to run. The tree builders
 * first keep only IS_DELETE = 'N' rows in an inner view, then append START WITH and CONNECT BY as
 * raw text after the builder output. getSql leaves #{start} and #{end} for the calling MyBatis
 * statement to bind.
 */
package welrolin.utils;

import java.util.regex.Pattern;

import org.apache.ibatis.jdbc.SQL;

import welrolin.dao.vos.RefViewVO;

public class SQLBuilder {
	/**
	 * Accepts a comma-separated list of identifiers (a letter or underscore, then word characters,
	 * '$', '#' or '.') or column positions, each optionally followed by ASC or DESC in any case.
	 * For example "NAME desc, 2" matches, while "NAME; X" does not.
	 */
	private static final Pattern SORT_COLUMNS = Pattern.compile(
			"\\s*([A-Za-z_][\\w$#.]*|\\d+)(\\s+(?i:ASC|DESC))?(\\s*,\\s*([A-Za-z_][\\w$#.]*|\\d+)(\\s+(?i:ASC|DESC))?)*\\s*");
	
	public SQLBuilder() {}
	
	/**
	 * Null or non-matching input throws IllegalArgumentException, so getSql fails before any SQL
	 * is built.
	 */
	private static String sortColumns(String sidx) {
		if(sidx == null || !SORT_COLUMNS.matcher(sidx).matches())
			throw new IllegalArgumentException("Invalid sort column: " + sidx);
		return sidx.trim();
	}
	
	/**
	 * Null or blank gives "", so ORDER BY uses only the column list; otherwise only ASC or DESC in
	 * any case passes, trimmed, with its case kept.
	 */
	private static String sortOrder(String sord) {
		if(sord == null || sord.trim().isEmpty()) return "";
		String order = sord.trim();
		if("ASC".equalsIgnoreCase(order) || "DESC".equalsIgnoreCase(order)) return order;
		throw new IllegalArgumentException("Invalid sort order: " + sord);
	}
	
	public static String getHierachySql(String sql, String where, String orderField) {
		// Repeated WHERE calls are joined with AND by the builder, so a caller's where narrows the
		// IS_DELETE filter instead of replacing it.
		String prefix = new SQL() {{
			SELECT("LEVEL");
			SELECT("CONNECT_BY_ISLEAF AS ISLEAF");
			SELECT("E.*");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				if(where != null) WHERE(where);
			}} + ") E");
		}}.toString();
		
		// Roots are rows with a null PARENT_DATA_ID, and ORDER SIBLINGS BY sorts children within
		// each parent so each subtree stays under its parent.
		String surfix = " START WITH PARENT_DATA_ID IS NULL";
		surfix += " CONNECT BY PRIOR DATA_ID = PARENT_DATA_ID ORDER SIBLINGS BY " + orderField;
		return prefix + surfix;
	}
	
	public static String getCodeTreeSql(String sql, String where) {
		String prefix = new SQL() {{
			SELECT("LEVEL");
			SELECT("CONNECT_BY_ISLEAF AS ISLEAF");
			// With code A as parent of B, the row for B gets CODE_CD_PATH "/A/B".
			SELECT("SYS_CONNECT_BY_PATH(E.CODE_CD, '/') AS CODE_CD_PATH");
			SELECT("SYS_CONNECT_BY_PATH(E.CODE_VALUE, '_SPLIT_') AS CODE_VALUE_PATH");
			SELECT("E.*");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				if(where != null) WHERE(where);
			}} + ") E");
		}}.toString();
		
		String surfix = " START WITH CODE_PRNT_CD IS NULL";
		surfix += " CONNECT BY PRIOR CODE_CD = CODE_PRNT_CD ORDER SIBLINGS BY CODE_ORDER, CODE_VALUE";
		return prefix + surfix;
	}
	
	public static String getCustomTreeSql(String sql, String where) {
		String prefix = new SQL() {{
			SELECT("LEVEL");
			SELECT("CONNECT_BY_ISLEAF AS ISLEAF");
			SELECT("SYS_CONNECT_BY_PATH(E.CD, '/') AS CD_PATH");
			SELECT("SYS_CONNECT_BY_PATH(E.VALUE, '_SPLIT_') AS VALUE_PATH");
			SELECT("E.*");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				if(where != null) WHERE(where);
			}} + ") E");
		}}.toString();
		
		String surfix = " START WITH PARENT_CD IS NULL";
		surfix += " CONNECT BY PRIOR CD = PARENT_CD ORDER SIBLINGS BY ORD";
		return prefix + surfix;
	}
	
	/**
	 * Returns one statement that counts all matching rows in CTE_TABLE and returns the page of
	 * sorted rows, each carrying that total.
	 */
	public static String getSql(String sql, String where, String sidx, String sord) {
		// Inline View
		String inlineQuery = new SQL() {{	
			SELECT("*");
			FROM("(" + sql + ")");
			if(where != null) WHERE(where);
			// An empty sort order leaves only a trailing space after the columns.
			ORDER_BY(sortColumns(sidx) + " " + sortOrder(sord));
		}}.toString();
		
		String countQuery = new SQL() {{	
			SELECT("COUNT(*) AS TOTAL_ROWS");
			FROM("(" + inlineQuery + ")");
		}}.toString();
		
		// ROWNUM is numbered in an inner view over the already sorted rows, and the range is
		// filtered one level out. For start 11 and end 20, rows 11 to 20 of the sort come back.
		String pagingQuery = new SQL() {{
			SELECT("*");
			FROM("(" + new SQL() {{
				SELECT("ROWNUM AS rnum");
				SELECT("(SELECT TOTAL_ROWS FROM CTE_TABLE) AS total_rows");
				SELECT("E.*");
				FROM("(" + inlineQuery + ") E");
			}} + ")");
			WHERE("RNUM BETWEEN #{start} AND #{end}");
		}}.toString();
		
		
		return "WITH CTE_TABLE AS ( " + countQuery + " ) " + pagingQuery;
	}
	
	public static String getViewSelector(String view_name) {
		 return new SQL() {{	
			SELECT("*");
			FROM(view_name);
		}}.toString();
	}
	
	public static String getDefaultSelector(String sql, String where) {
		return new SQL() {{
			SELECT("*");
			FROM("(" + sql + ")");
			if(where != null) WHERE(where);
		}}.toString();		
	}
	
	public static String getDefaultSelector(String sql, String where, String orderField) {
		return new SQL() {{
			SELECT("*");
			FROM("(" + sql + ")");
			if(where != null) WHERE(where);
			ORDER_BY(orderField);
		}}.toString();
	}
	
	/**
	 * data_id is an int, so it is concatenated as a plain number.
	 */
	public static String getDataSelector(String query, int data_id) {
		return new SQL() {{	
			SELECT("*");
			FROM("(" + query + ")");
			WHERE("IS_DELETE = 'N' AND DATA_ID = " + data_id);
		}}.toString();
	}
	
	public static String getCodeDataSelector(String query, String code_cd) {
		return new SQL() {{	
			SELECT("*");
			FROM("(" + query + ")");
			// Single quotes are doubled, so O'K becomes 'O''K'; a null code_cd becomes the text
			// null.
			WHERE("CODE_CD = '" + String.valueOf(code_cd).replace("'", "''") + "'");
		}}.toString();
	}
	
	/**
	 * The builder joins the two FROM entries with a comma, and the WHERE equality turns them into
	 * an inner join on the named fields.
	 */
	public static String getViewSelector(RefViewVO first_view, RefViewVO second_view) {
		 return new SQL() {{	
			SELECT("F.*");
			SELECT("S.*");
			FROM(first_view.getView_name() + " F");
			FROM(second_view.getView_name() + " S");
			WHERE("F." + first_view.getField_name() + " = S." + second_view.getField_name());
		}}.toString();
	}
	
	/**
	 * Returns at most one row of WELROLIN_DATA.
	 */
	public static String getFieldInfo() {
		return new SQL() {{	
			SELECT("*");
			FROM("WELROLIN_DATA");
			WHERE("ROWNUM = 1");
		}}.toString();
	}
	
	/* Custom Getting Method */
	public static String getCustomWorkData(String sql, String where) {
		// Oracle applies WHERE after CONNECT BY, so the ISLEAF = 1 filter below keeps only leaf
		// rows, each carrying its full path.
		String prefix = new SQL() {{
			SELECT("LEVEL");
			// The path is built with '=' as the separator and then turned into '/', so a root
			// Sales with child East gives "/Sales/East". A value containing '/' therefore does not
			// break SYS_CONNECT_BY_PATH, but one containing '=' would.
			SELECT("REPLACE(SYS_CONNECT_BY_PATH(CODE_VALUE, '='), '=', '/') AS PATH_VALUE");
			SELECT("CONNECT_BY_ISLEAF AS ISLEAF");
			SELECT("E.*");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				if(where != null) WHERE(where);
			}} + ") E");
		}}.toString();
		
		String surfix = " WHERE CONNECT_BY_ISLEAF = 1";
		surfix += " START WITH CODE_PRNT_CD IS NULL";
		surfix += " CONNECT BY PRIOR CODE_CD = CODE_PRNT_CD";
		return prefix + surfix;
	}
	
	public static String getCustomSMSITreeData(String sql, String where) {
		String prefix = new SQL() {{
			SELECT("LEVEL");
			SELECT("CONNECT_BY_ISLEAF AS ISLEAF");
			SELECT("CODE_CD");
			SELECT("CODE_PRNT_CD");
			SELECT("CODE_VALUE");
			// Counts V_ITO_USERS rows marked 'SM' across the department subtree rooted at this
			// row's CODE_CD; NVL turns an empty sum into 0.
			SELECT("(" + new SQL() {{
				SELECT("NVL(SUM(DECODE(SM_SI_DIST, 'SM', 1, 0)), 0)");
				FROM("V_ITO_USERS");
			}}.toString() + " START WITH DEPT_CD = A.CODE_CD" 
					+ " CONNECT BY CODE_PRNT_CD = PRIOR DEPT_CD) AS SM_CNT");
			SELECT("(" + new SQL() {{
				SELECT("NVL(SUM(DECODE(SM_SI_DIST, 'SI', 1, 0)), 0)");
				FROM("V_ITO_USERS");
			}}.toString() + " START WITH DEPT_CD = A.CODE_CD" 
					+ " CONNECT BY CODE_PRNT_CD = PRIOR DEPT_CD) AS SI_CNT");
			SELECT("A.*");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				if(where != null) WHERE(where);
			}} + ") A");

		}}.toString();
		
		// PRIOR sits on the right here but links parent to child the same way as the other trees.
		String surfix = " START WITH CODE_PRNT_CD IS NULL";
		surfix += " CONNECT BY CODE_PRNT_CD = PRIOR CODE_CD";
		return prefix + surfix;
	}

	public static String getCustomHolidayData(String sql) {
		String prefix = new SQL() {{
			// LPAD makes month 5 and day 1 into '05' and '01', so ordering by the string matches
			// date order for four-digit years.
			SELECT("YR || '-' || LPAD(MNTH, 2, '0') || '-' || LPAD(DT, 2, '0') AS HOLIDAY_DATE");
			SELECT("TITLE AS HOLIDAY_NAME");
			FROM("(" + new SQL() {{
				SELECT("*");
				FROM("(" + sql + ")");
				WHERE("IS_DELETE = 'N'");
				// No caller filter is taken; only undeleted rows with USE_YN '1' are listed.
				WHERE("USE_YN = '1'");
			}} + ") E");
		}}.toString();
		
		String surfix = " ORDER BY HOLIDAY_DATE";
		return prefix + surfix;
	}
	
	public static String getCalendarData(String sql, String where) {
		return new SQL() {{
			SELECT("*");
			FROM("(" + new SQL() {{
				SELECT("ROWNUM AS RNUM");
				SELECT("E.*");
				// ROWNUM is given before this block's ORDER BY, so E comes in DATA_ID order.
				FROM("(SELECT * FROM (" + sql + ") ORDER BY DATA_ID) E");
				// The where filter runs before ROWNUM is given, so RNUM counts only matching rows,
				// from 1 with no gaps.
				if(where != null) WHERE(where);
				ORDER_BY("DATA_ID");
			}} + ")");
		}}.toString();
	}
}
