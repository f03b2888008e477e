package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2: a failed {@link com.lidroid.xutils.HttpUtils} request (no answer, or an
 * HTTP status other than 2xx).
 */
public class HttpException extends Exception {

	/**
	 * No HTTP status code is kept here; xUtils' HttpException also carries one, read by
	 * getExceptionCode.
	 */
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
