package com.draneza.gopushlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draneza.gopushlibrary.client.definition.ClientDefinition;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 推送服务器HTTP接口工具：网络判断、拼接URL、POST请求
 */
public class HttpUtils {

	/**
	 * 是否有可用网络
	 */
	public static boolean isHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 拼接URL，params按 键,值,键,值... 成对给出，作为查询参数
	 */
	public static String getURL(String scheme, String host, int port, String path, Object... params) throws IOException {
		StringBuilder url = new StringBuilder(scheme).append("://").append(host).append(":").append(port).append(path);
		for (int i = 0; i + 1 < params.length; i += 2) {
			url.append(i == 0 ? "?" : "&").append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8"))
					.append("=").append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		return url.toString();
	}

	/**
	 * POST表单请求，返回响应内容；超时为两个心跳周期(与推送连接的读超时一致)
	 */
	public static String post(String url, Map<String, String> params, ClientDefinition definition) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (definition != null && definition.getHeartbeat() > 0) {
				conn.setConnectTimeout(definition.getHeartbeat() * 2 * 1000);
				conn.setReadTimeout(definition.getHeartbeat() * 2 * 1000);
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0) {
						body.append("&");
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("推送服务器HTTP返回码错误: " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				result.write(buffer, 0, length);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
