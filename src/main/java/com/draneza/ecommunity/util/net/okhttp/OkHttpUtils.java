/*
 * Holds the single OkHttpClient that all RequestCall objects run on, plus the factories that start
 * a request builder. Its interceptor passes every request through toServer before sending it.
 * deliver() moves callbacks onto the main thread, and cancelTag() cancels calls by the tag set on
 * the builder.
 */
package com.draneza.ecommunity.util.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.util.net.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求入口：get()/post()/postString()生成请求，回调在主线程执行
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .build();
    }

    /**
     * Created lazily and synchronized, so two threads cannot each build a client on first use.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.GET);
    }

    public static OkHttpRequestBuilder post() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.POST_FORM);
    }

    public static OkHttpRequestBuilder postString() {
        return new OkHttpRequestBuilder(OkHttpRequestBuilder.POST_STRING);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 在主线程执行
     */
    public void deliver(Runnable runnable) {
        // A new Handler bound to the main Looper is made per call, so this works from any thread,
        // including OkHttp's worker threads.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            // Requests built without a tag never match, and a null argument throws
            // NullPointerException here.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 设置了服务器（AppConfig.SERVER_PROPERTY）时，请求改发到该服务器，路径和参数不变
     */
    static Request toServer(Request request) {
        String server = AppConfig.getServer();
        if (server == null) {
            return request;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port are replaced; path, query and fragment stay those of the
        // original URL.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return request.newBuilder().url(url).build();
    }
}
