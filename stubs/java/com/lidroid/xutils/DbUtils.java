package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils (not served by Maven Central): stores entity objects in the
 * SQLite database "xUtils.db", one table per class, created on first save. The table is named
 * by {@link Table}, else by the class's simple name (the DAOs' own SQL uses those names);
 * columns by {@link Column}, else by the field name. Fields of type String, int, long, short,
 * boolean, float and double (or their boxes) are stored. The key is the {@link Id} field, else
 * a field named "id" or "_id"; a numeric key without {@link NoAutoIncrement} is given by the
 * database when it is 0.
 */
public class DbUtils {
	private static final String DB_NAME = "xUtils.db";

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Each call opens its own connection, so closing one DbUtils leaves the others open.
	 */
	public static DbUtils create(Context context) {
		// xUtils 2 keeps one DbUtils per database name and returns it again on later calls; this
		// stub opens a fresh connection every time.
		return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
	}

	public void close() {
		database.close();
	}

	/**
	 * Inserts the entity, or replaces the row with the same key.
	 */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			insertOrReplace(entity);
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				saveOrUpdate(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			if (tableExists(entityType)) {
				database.delete(quote(tableName(entityType)), null, null);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/**
	 * @return null when nothing was ever saved for this class
	 */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query((Class<T>) selector.getEntityType(), selector.getWhereClause(), selector.getWhereArgs());
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Field id = idField(entityType);
		List<T> found = query(entityType, quote(columnName(id)) + " = ?", new String[] { String.valueOf(idValue) });
		return found == null || found.isEmpty() ? null : found.get(0);
	}

	public void execNonQuery(String sql) throws DbException {
		try {
			database.execSQL(sql);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public Cursor execQuery(String sql) throws DbException {
		try {
			return database.rawQuery(sql, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> entityType, String where, String[] args) throws DbException {
		Cursor cursor = null;
		try {
			if (!tableExists(entityType)) {
				return null;
			}
			cursor = database.query(quote(tableName(entityType)), null, where, args, null, null, null);
			List<T> result = new ArrayList<T>();
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
			return result;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void insertOrReplace(Object entity) throws Exception {
		Class<?> type = entity.getClass();
		Field id = idField(type);
		boolean generated = id != null && isAutoIncrement(id) && ((Number) id.get(entity)).longValue() == 0;
		ContentValues values = new ContentValues();
		for (Field field : columns(type)) {
			if (generated && field.equals(id)) {
				continue;
			}
			Object value = field.get(entity);
			String column = columnName(field);
			if (value == null) {
				values.putNull(column);
			} else if (value instanceof Boolean) {
				values.put(column, (Boolean) value ? 1 : 0);
			} else if (value instanceof Double || value instanceof Float) {
				values.put(column, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(column, ((Number) value).longValue());
			} else {
				values.put(column, (String) value);
			}
		}
		long rowId = database.insertWithOnConflict(quote(tableName(type)), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		if (rowId == -1) {
			throw new DbException(new IllegalStateException("insert into " + tableName(type) + " failed"));
		}
		if (generated) {
			if (id.getType() == int.class || id.getType() == Integer.class) {
				id.set(entity, (int) rowId);
			} else {
				id.set(entity, rowId);
			}
		}
	}

	private void createTableIfNotExist(Class<?> type) {
		Field id = idField(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (");
		boolean first = true;
		for (Field field : columns(type)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(quote(columnName(field))).append(' ').append(sqlType(field.getType()));
			if (field.equals(id)) {
				sql.append(isAutoIncrement(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		database.execSQL(sql.append(')').toString());
	}

	private boolean tableExists(Class<?> type) {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { tableName(type) });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		// Without a Table name, xUtils 2 names the table after the full class name with dots
		// turned into underscores; this stub uses the simple name, so tables the real library
		// wrote under its names are not found here.
		return table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null && column.column().length() > 0 ? column.column() : field.getName();
	}

	private static Field idField(Class<?> type) {
		Field named = null;
		for (Field field : columns(type)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
			if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
				named = field;
			}
		}
		return named;
	}

	private static boolean isAutoIncrement(Field id) {
		Class<?> t = id.getType();
		boolean numeric = t == int.class || t == Integer.class || t == long.class || t == Long.class;
		return numeric && !id.isAnnotationPresent(NoAutoIncrement.class);
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Only the Java transient modifier keeps a field out here; xUtils 2 instead skips
				// fields carrying its own Transient annotation, which this stub never reads, so
				// such a field of a storable type is saved as a column.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
				|| t == Short.class || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		// Any other type gives null, so its fields are left out without error; xUtils 2 also
		// stores types such as byte[], char, Byte and dates through its column converters.
		return null;
	}

	private static Object read(Cursor cursor, int index, Class<?> t) {
		if (t == String.class) {
			return cursor.getString(index);
		} else if (t == int.class || t == Integer.class) {
			return cursor.getInt(index);
		} else if (t == long.class || t == Long.class) {
			return cursor.getLong(index);
		} else if (t == short.class || t == Short.class) {
			return cursor.getShort(index);
		} else if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (t == double.class || t == Double.class) {
			return cursor.getDouble(index);
		} else {
			return cursor.getFloat(index);
		}
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}
}
