package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.draneza.ecommunity.AppConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for xUtils 2's HttpUtils (not served by Maven Central), over okhttp3: sends the
 * request on OkHttp's threads and hands the body text, or the failure, to the callback on the
 * main thread. Like the app's own OkHttp client it follows the server setting
 * ({@link AppConfig#getServer()}): when set, the request goes to that server with the same path
 * and query.
 */
public class HttpUtils {
	private static final OkHttpClient CLIENT = new OkHttpClient();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing and only ever calls onSuccess or onFailure; xUtils 2's send returns a
	 * handler that can cancel the request, and it also calls the callback's onStart and onLoading.
	 */
	public void send(HttpMethod method, String url, final RequestCallBack<String> callBack) {
		Request request = new Request.Builder().url(target(url)).method(method.name(), null).build();
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(new HttpException(e), e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final int code = response.code();
				final String body;
				try {
					body = response.body().string();
				} finally {
					response.close();
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (code >= 200 && code < 300) {
							callBack.onSuccess(new ResponseInfo<String>(body));
						} else {
							callBack.onFailure(new HttpException("HTTP " + code), body);
						}
					}
				});
			}
		});
	}

	private static HttpUrl target(String url) {
		HttpUrl asked = HttpUrl.get(url);
		String server = AppConfig.getServer();
		if (server == null) {
			return asked;
		}
		HttpUrl to = HttpUrl.get(server);
		return asked.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
	}
}
