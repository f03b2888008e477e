package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2: the answer handed to
 * {@link com.lidroid.xutils.http.callback.RequestCallBack#onSuccess(ResponseInfo)}.
 */
public class ResponseInfo<T> {
	/**
	 * Only the result is kept here; xUtils' ResponseInfo also gives the status code and headers.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
