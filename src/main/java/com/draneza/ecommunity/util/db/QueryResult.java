/*
 * Describes a query result as both the raw Cursor and copied rows, with paging figures: offset,
 * current page, rows in the page, total rows and page count. PagedQueryResult implements it, and
 * AndroidDataBase returns it from its query methods.
 */
package com.draneza.ecommunity.util.db;

import android.database.Cursor;

import java.util.List;
import java.util.Map;

public interface QueryResult {
	/**
	 * 获取数据库查询返回的cursor.
	 * 
	 * @return Cursor
	 */
	Cursor getCursor() throws Exception;

	/**
	 * 获取执行结果
	 * @return
	 * @throws Exception
	 */
	int getResultCode() throws Exception;

	/**
	 * 获取数据集 List<Map<String,?>>
	 * 
	 * @return List
	 */
	List<Map<String, ?>> getRows() throws Exception;

	/**
	 * 获取列数
	 * 
	 * @return int
	 */
	int getColumnCount() throws Exception;

	/**
	 * 获取行数
	 * 
	 * @return int
	 */
	int getPageSize() throws Exception;

	/**
	 * 获取记录数
	 * 
	 * @return int
	 */
	int getRowCount() throws Exception;

	/**
	 * 获取列名、
	 * 
	 * @return String[]
	 */
	String[] getColumnNames() throws Exception;

	/**
	 * 获取偏移量
	 * 
	 * @return int
	 */
	int getOffset() throws Exception;

	/**
	 * 获取当前页
	 * 
	 * @return int
	 */
	int getPage() throws Exception;

	/**
	 * 获取共多少页
	 * 
	 * @return int
	 */
	int getPageCount() throws Exception;
}
