package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2: a query on one entity class with one condition, read by
 * {@link com.lidroid.xutils.DbUtils#findAll(Selector)}. The value goes to SQLite as a parameter.
 */
public class Selector {
	private final Class<?> entityType;
	private String whereClause;
	private String[] whereArgs;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * @param op 比较符，如 "="、"&lt;"、"like"
	 */
	public Selector where(String columnName, String op, Object value) {
		whereClause = "\"" + columnName + "\" " + op + " ?";
		// A null value binds as the text "null" here; xUtils writes IS NULL for a null value
		// instead.
		whereArgs = new String[] { String.valueOf(value) };
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public String[] getWhereArgs() {
		return whereArgs;
	}
}
