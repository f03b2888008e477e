/*
 * Runs SQL against the app's SQLite file on behalf of the DataBase interface. Every operation
 * first opens the database if it is missing or closed, does its work, then closes it again in a
 * finally block. So each call gets a new DateBase helper and a fresh writable handle. Query
 * results are copied row by row into PagedQueryResult before that close runs. File name, version
 * and schema statements come from DataBaseConfig through the nested helper.
 */
package com.draneza.ecommunity.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draneza.ecommunity.util.Logger;

/**
 * 类描述： 针对android的sqlite数据库的数据库操作类.
 *
 */
public class AndroidDataBase implements DataBase {
	protected static final String LOG_TAG = " ====== "
			+ AndroidDataBase.class.getSimpleName();
	/**
	 * Copied once when the class loads; DateBase reads these copies, not DataBaseConfig, each time
	 * it is constructed.
	 */
	private  static  String dbName = DataBaseConfig.getDbName();
	private  static  int dbVersion = DataBaseConfig.getDbVersion();
	private Context context;
	private SQLiteDatabase database;
	private DateBase dbHelper;
	public AndroidDataBase(final Context context) {
		this.context = context;

	}

	@Override
	public void open() throws Exception {

		// A new helper is built on every open; getWritableDatabase on it runs onCreate for a new
		// file, or onUpgrade when the stored version is lower than dbVersion.
		this.dbHelper = new DateBase(context);
		this.database = this.dbHelper.getWritableDatabase();
		Logger.debug(LOG_TAG, "db is open");
	}

	/**
	 * The returned handle is closed again by the finally block of whichever operation method runs
	 * next.
	 */
	public SQLiteDatabase getDatabase() throws Exception {
		if (this.database == null || !this.database.isOpen()) {
			open();
		}
		return this.database;
	}

	@Override
	public void close() throws Exception {
		if (this.database != null) {
			this.database.close();
		}
		if (this.dbHelper != null) {
			this.dbHelper.close();
		}
		Logger.debug(LOG_TAG, "db is close");
	}

	@Override
	public QueryResult query(String sql) throws Exception {
		Cursor cursor = null;

		if (database == null || !database.isOpen()) {
			open();
		}

		PagedQueryResult res = null;
		Logger.debug(LOG_TAG, "sql:" + sql);
		try {
			// An empty argument array is bound, so the SQL must carry no ? placeholders.
			cursor = database.rawQuery(sql, new String[] {});
			// The constructor reads every row into maps here, before close() in finally shuts the
			// database, so the returned rows stay readable afterwards.
			res = new PagedQueryResult(cursor);
		} catch (Exception ex) {
			Logger.error(LOG_TAG, ex.getMessage());
			// Any failure, including one inside PagedQueryResult, yields null instead of an
			// exception.
			res = null;
		} finally {
			close();
		}

		return res;
	}

	@Override
	public QueryResult[] queryBatch(String[] sqls) throws Exception {
		Cursor cursor = null;
		if (database == null || !database.isOpen()) {
			open();
		}
		QueryResult[] result = null;
		int size = sqls.length;
		result = new PagedQueryResult[size];

		try {
			int i = 0;
			while (i < size) {
				Logger.debug(LOG_TAG, "sql:" + sqls[i]);
				cursor = database.rawQuery(sqls[i], new String[] {});

				PagedQueryResult res = new PagedQueryResult(cursor);
				result[i] = res;
				i++;
			}
		} catch (Exception ex) {

			Logger.error(LOG_TAG, ex.getMessage());
			// One failing statement discards the results already built, and the whole batch
			// returns null.
			result = null;
		} finally {
			close();
		}
		return result;
	}

	@Override
	public boolean execute(String sql) throws Exception {

		boolean result = true;
		if (database == null || !database.isOpen()) {
			open();
		}

		try {
			Logger.debug(LOG_TAG, "sql:" + sql);
			database.execSQL(sql);
		} catch (SQLException ex) {
			// Only SQLException is turned into false; any other exception still propagates after
			// close() has run.
			Logger.error(LOG_TAG, ex.getMessage());
			result = false;
		} finally {
			close();
		}

		return result;
	}

	@Override
	public boolean executeBatch(final String[] sqls) throws Exception {
		boolean result = true;
		if (database == null || !database.isOpen()) {
			open();
		}
		int size = sqls.length;

		try {
			// endTransaction rolls everything back unless setTransactionSuccessful was reached, so
			// the statements apply all together or not at all.
			database.beginTransaction();
			int i = 0;
			while (i < size) {
				Logger.debug(LOG_TAG, "sql[" + i + "]:" + sqls[i]);
				database.execSQL(sqls[i]);
				i++;
			}
			database.setTransactionSuccessful();
		} catch (SQLException ex) {
			Logger.error(LOG_TAG, ex.getMessage());
			result = false;
		} finally {
			database.endTransaction();
			close();
		}
		return result;
	}

	@Override
	public QueryResult queryPage(String sql, int pageSize, int page)
			throws Exception {

		Cursor cursor = null;
		if (database == null || !database.isOpen()) {
			open();
		}

		PagedQueryResult res = null;
		Logger.error(LOG_TAG, "sql:" + sql);

		try {
			// The SQL must hold two ? placeholders, bound as pageSize then page; loadPage then
			// cuts the requested page out of the returned rows.
			cursor = database.rawQuery(sql, new String[] { String.valueOf(pageSize),
					String.valueOf(page) });
			res = new PagedQueryResult(cursor);
			res.loadPage(page, pageSize);
		} catch (Exception ex) {
			Logger.error(LOG_TAG, ex.getMessage());
			res = null;
		} finally {
			close();
		}
		return res;
	}

	@Override
	public void insert(String table, ContentValues values) throws Exception {
		if (database == null || !database.isOpen()) {
			open();
		}

		try {
			// SQLiteDatabase.insert reports most failures by returning -1, which is discarded, and
			// caught exceptions are only logged, so callers get no failure signal.
			database.insert(table, null, values);
		} catch (SQLException ex) {
			Logger.error(LOG_TAG, ex.getMessage());
		}finally{
			close();
		}

	}

	@Override
	public void update(String table, ContentValues values,
			String whereClause, String[] whereArgs) throws Exception {
		if(database==null||!database.isOpen()){
			open();
		}
		try {
			database.update(table, values, whereClause, whereArgs);
		} catch (SQLException ex) {
			Logger.error(LOG_TAG, ex.getMessage());
		}finally{
			close();
		}
	}

	@Override
	public void delete(String table, String whereClause, String[] whereArgs)
			throws Exception {

		if(database==null||!database.isOpen()){
			open();
		}
		try {
			database.delete(table, whereClause, whereArgs);
		} catch (SQLException ex) {
			Logger.error(LOG_TAG, ex.getMessage());
		}finally{
			close();
		}
	}

	public static class DateBase extends SQLiteOpenHelper {


		@Override
		public void onCreate(SQLiteDatabase db) {
			String[] createSqls = DataBaseConfig.getCreateSqls();
			if (createSqls != null) {
				for (String createSql : createSqls) {
					db.execSQL(createSql);
				}
			}else{
				Logger.error(LOG_TAG, "createSql is null");
			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// needUpgrade is true only when the stored version is below newVersion.
			if (db.needUpgrade(newVersion)) {
				String[] upgradeSqls = DataBaseConfig.getUpgradeSqls();
				if (upgradeSqls!=null) {
					for (String operateSql : upgradeSqls) {
						db.execSQL(operateSql);
					}
				// Raised only after every upgrade statement has run.
				db.setVersion(newVersion);
				}else {
					Logger.error(LOG_TAG, "createSql is null");
				}
			}

		}

		public DateBase(Context context) {
			super(context, dbName, null, dbVersion);

		}

	}

}
