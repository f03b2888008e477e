package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a failed {@link com.lidroid.xutils.DbUtils} operation.
 */
public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
