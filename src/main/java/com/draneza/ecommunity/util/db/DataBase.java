package com.draneza.ecommunity.util.db;

import android.content.ContentValues;

/**
 * <p/>
 * DB访问提供给外部的接口类，用于访问数据库. 数据库连接统一用
 * Factory提供，在公用方法中打开连接并且关闭连接。
 *
 */
public interface DataBase {
	


	/**
	 * 连接打开，并且创建数据连接.
	 * 
	 * @throws Exception
	 */
	void open() throws Exception;

	/**
	 * 关闭数据连接.
	 * 
	 * @throws Exception
	 */
	void close() throws Exception;

	/**
	 * 根据条件查询sql进行相关数据操作.
	 * 
	 * @param sql
	 *            : 查询的SQL.
	 * @return QueryResult 查询后的结果.
	 * @throws Exception
	 */
	QueryResult query(String sql) throws Exception;

	/**
	 * 根据sql数组批量查询.
	 * 
	 * @param sqls
	 * @return QueryResult[] 查询后的结果数组.
	 * @throws Exception
	 */
	QueryResult[] queryBatch(String[] sqls) throws Exception;

	/**
	 * 只进行单条的sql操作.
	 * 
	 * @param sql
	 *            ：sql语句
	 * @return 是否执行成功
	 * @throws Exception
	 */
	boolean execute(String sql) throws Exception;

	/**
	 * 根据条件进行批量的操作.
	 * 
	 * @param sqls
	 *            ： sql语句数组
	 * @return 是否成功
	 * @throws Exception
	 */
	boolean executeBatch(String[] sqls) throws Exception;
	
	/**
	 * 进行分页
	 * @param sql
	 * @param pageSize 每页加载几条数据
	 * @param page 第几页
	 * @return 
	 * @throws Exception
	 * QueryResult
	 */
	QueryResult queryPage(String sql, int pageSize, int page)
			throws Exception;
	
	/**
	 * 插入一条记录
	 * @param table 表名
	 * @param values 插入数据
	 * @throws Exception  
	 */
	void insert(String table,ContentValues values) throws Exception;
	
	/**
	 * 更新表
	 * @param table 表名
	 * @param values 更新的值
	 * @param whereClause 更新条件
	 * @param whereArgs 参数
	 * @throws Exception  
	 */
	public void update(String table, ContentValues values, String whereClause, String[] whereArgs) throws Exception;
	
	/**
	 * 删除一条记录 
	 * @param table 表名
	 * @param whereClause 更新条件
	 * @param whereArgs 参数
	 * @throws Exception  
	 */
	public void delete(String table, String whereClause, String[] whereArgs) throws Exception;
}
