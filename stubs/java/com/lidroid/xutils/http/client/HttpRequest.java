package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2: holds the request methods {@link com.lidroid.xutils.HttpUtils} sends.
 */
public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		/**
		 * Only GET exists here; xUtils' enum also has POST and the other HTTP methods.
		 */
		GET
	}
}
