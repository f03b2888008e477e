/*
 * Base class for request callbacks driven by RequestCall. onBefore runs first, then
 * parseNetworkResponse's result goes to onResponse or any failure goes to onError, and onAfter
 * ends either path.
 */
package com.draneza.ecommunity.util.net.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调。parseNetworkResponse在后台线程解析，其余方法在主线程执行
 */
public abstract class Callback {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /**
     * 上传或下载进度，0~1
     */
    public void inProgress(float progress) {
    }

    public abstract Object parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Object response);
}
