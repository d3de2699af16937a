/*
 * Base class for VOs that go through a paged grid query. It holds the page number, page size, sort
 * column and direction, row window, total row count and query text. Each subclass must supply its
 * own JSON form.
 */
package welrolin.dao.vos;

import org.json.JSONObject;

/**
 * Paging state of a grid request (set by GridDataUtil) and the query text that DataMapper.getData
 * runs.
 */
public abstract class VOCommon {
	/**
	 * Defaults apply when a request sets nothing: page 1 with 15 rows.
	 */
	private int page = 1;
	private int rows = 15;
	private String sidx;
	private String sord;
	/**
	 * start, end and total_rows stay 0 until a caller sets them.
	 */
	private int start;
	private int end;
	private int total_rows;
	private String query;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getSidx() {
		return sidx;
	}

	public void setSidx(String sidx) {
		this.sidx = sidx;
	}

	public String getSord() {
		return sord;
	}

	public void setSord(String sord) {
		this.sord = sord;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getTotal_rows() {
		return total_rows;
	}

	public void setTotal_rows(int total_rows) {
		this.total_rows = total_rows;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Each subclass decides which of its fields appear. CategoryFieldTypeVO, for one, writes none
	 * of the paging fields.
	 */
	public abstract JSONObject toJSONObject();
}
