/*
 * Supplies the database name, version and schema create and upgrade statements that
 * AndroidDataBase reads.
 */
package com.draneza.ecommunity.util.db;

/**
 * 数据库创建、升级及数据库名称、版本配置
 */
public class DataBaseConfig {

	private static String dbName = "systemdb";
	private static int dbVersion = 1;

	static{
		// Static initializers run in text order, so this block overrides the field defaults: the
		// name in use is ecommunitydb, version 1.
		dbName = "ecommunitydb";
		dbVersion = 1;
	}

	private static String[] createSqls= {"create table searchHistory (id integer primary key autoincrement,name text,type text)",
			"create table localCar (id integer primary key autoincrement,shopId text ,productId text , buyNum integer)",};

	private static String[] upgradeSqls;

	public static String getDbName() {
		return dbName;
	}

	public static int getDbVersion() {
		return dbVersion;
	}

	public static String[] getCreateSqls() {
		return createSqls;
	}

	public static String[] getUpgradeSqls() {
		return upgradeSqls;
	}

}
