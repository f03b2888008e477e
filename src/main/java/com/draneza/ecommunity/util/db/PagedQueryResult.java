/*
 * Copies a cursor's rows into a list of column-name-to-string maps as soon as the object is built,
 * so results survive the database being closed. loadPage can then replace that list with one
 * zero-based page of the same cursor. It also records the offset, page size and page count. The
 * cursor is kept for getCursor and closed by close() or by finalization.
 */
package com.draneza.ecommunity.util.db;

import android.database.Cursor;

import com.draneza.ecommunity.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagedQueryResult implements QueryResult {
	protected static final String LOG_TAG = " ====== "
			+ AndroidDataBase.class.getSimpleName();
	private List<Map<String, ?>> rows;
	private int offset;
	private int page;
	private int pageSize;
	private int columnCount;
	private int rowCount;
	private int pageCount;
	private String[] columnNames;
	private Cursor cursor;

	public PagedQueryResult(final Cursor cursor) throws Exception {
		this.cursor = cursor;
		// Until loadPage runs, page size equals the total row count; loadRows sizes its array from
		// it, so this must be set first.
		this.pageSize = cursor.getCount();
		this.columnCount = cursor.getColumnCount();
		this.rowCount = cursor.getCount();
		rows = loadRows();
		columnNames = readColumnNames();
	}

	protected void loadPage(final int page, final int pageSize)
			throws Exception {
		rows = new ArrayList<Map<String, ?>>();
		this.page = page;
		int offset = 0;
		if (page != 0) {
			// Pages count from zero: page 2 with pageSize 10 starts at offset 20.
			offset = page * pageSize;
		} else {
			offset = 0;
		}

		// 记算总共页数
		int pageCount = this.rowCount % pageSize == 0 ? (this.rowCount / pageSize)
				: (this.rowCount / pageSize + 1);

		// Rounds up: 25 rows at 10 per page gives 2 plus 1 for the remainder, so 3; a pageSize of
		// 0 throws ArithmeticException in the division above.
		this.pageCount = pageCount;
		this.offset = offset;
		this.pageSize = pageSize;
		Cursor ret = this.cursor;
		if (ret != null) {
			String[][] tempRows = new String[this.pageSize][this.columnCount];
			ret.moveToPosition(this.offset);
			// The last page is shortened: offset 20 of 25 rows leaves 5; an offset past the end
			// makes size negative, and the array allocation below throws.
			int size = (this.pageSize > (this.rowCount - this.offset)) ? (this.rowCount - this.offset)
					: this.pageSize;
			// getPageSize afterwards reports the rows actually loaded, 5 in that example.
			this.pageSize = size;
			String[][] rs = new String[size][this.columnCount];
			int i = 0;
			while (i < size) {
				HashMap<String, String> rowMap = new HashMap<String, String>();
				int j = 0;
				while (j < this.columnCount) {
					rs[i][j] = ret.getString(j);
					// Values are read as strings; two columns with the same name keep only the
					// last value in the map.
					rowMap.put(ret.getColumnName(j), rs[i][j]);
					j++;
				}
				ret.moveToNext();
				rows.add(rowMap);
				i++;
			}
		}

	}

	@Override
	public Cursor getCursor() throws Exception {
		return this.cursor;
	}

	public void close() throws Exception {
		Logger.debug(LOG_TAG, "res is close");
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();

		}


	}

	@Override
	public int getResultCode() throws Exception {
		return 0;
	}

	@Override
	public List<Map<String, ?>> getRows() throws Exception {
		return this.rows;
	}

	private List<Map<String, ?>> loadRows() throws Exception {
		Cursor ret = this.cursor;
		List<Map<String, ?>> result = new ArrayList<Map<String, ?>>();
		if (ret != null) {
			// Rewinds to the first row so every row is copied, even if the cursor was already
			// moved.
			if (!ret.isFirst()) {
				ret.moveToFirst();
			}
			String[][] rs = new String[pageSize][columnCount];
			int i = 0;
			while (!ret.isAfterLast()) {
				HashMap<String, String> rowMap = new HashMap<String, String>();
				int j = 0;
				while (j < columnCount) {
					rs[i][j] = ret.getString(j);
					rowMap.put(ret.getColumnName(j), rs[i][j]);
					j++;
				}
				result.add(rowMap);
				ret.moveToNext();
				i++;
			}

		}
		this.offset = 0;
		this.page = 0;
		return result;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getPage() {
		return page;
	}

	@Override
	public int getPageCount() {
		return pageCount;
	}

	private String[] readColumnNames() {
		
		String[] columnNames = null;
		if (this.cursor != null) {
			columnNames = this.cursor.getColumnNames();
		}
		return columnNames;
	}

	@Override
	protected void finalize() throws Throwable {
		if (this.cursor != null && !this.cursor.isClosed()) {
			this.cursor.close();
		}
		super.finalize();
	}

}
