/*
 * Reads the whole body into memory as one String; OkHttp lets a body be read only once.
 */
package com.draneza.ecommunity.util.net.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 响应体作为字符串返回
 */
public abstract class StringCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
