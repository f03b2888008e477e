package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2: receives the outcome of a {@link com.lidroid.xutils.HttpUtils} request
 * on the main thread.
 */
public abstract class RequestCallBack<T> {

	/**
	 * Only these two callbacks exist here; xUtils' RequestCallBack also has onStart, onLoading and
	 * onCancelled.
	 */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
