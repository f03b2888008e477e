/*
 * Wraps one prepared Request and runs it on the shared client from OkHttpUtils. The asynchronous
 * path calls onBefore on the caller's thread and wraps form and multipart bodies to report upload
 * progress. It parses the response on OkHttp's worker thread and posts exactly one onResponse or
 * onError, each followed by onAfter, to the main thread.
 */
package com.draneza.ecommunity.util.net.okhttp.request;

import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.util.net.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 一次请求：execute()同步返回响应；execute(Callback)异步执行，结果在主线程回调
 */
public class RequestCall {
    private final Request request;
    /**
     * Set by each execute; cancel() before any execute does nothing.
     */
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Response execute() throws IOException {
        // Runs on the calling thread and blocks; the caller must close the returned Response.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call.execute();
    }

    public void execute(final Callback callback) {
        callback.onBefore(request);
        Request sent = request;
        // Only form and multipart bodies report progress; string bodies and GET requests are sent
        // unchanged.
        if (request.body() instanceof FormBody || request.body() instanceof MultipartBody) {
            sent = request.newBuilder().method(request.method(), new CountingRequestBody(request.body(), callback)).build();
        }
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(sent);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after the response arrived is reported as an error instead
                    // of being parsed.
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback);
                    } else if (!response.isSuccessful()) {
                        // Any status outside 200–299 fails without parsing the body.
                        sendFailure(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                    } else {
                        // Parsing stays on the worker thread; only the result is posted to the
                        // main thread.
                        final Object result = callback.parseNetworkResponse(response);
                        OkHttpUtils.getInstance().deliver(() -> {
                            callback.onResponse(result);
                            callback.onAfter();
                        });
                    }
                } catch (Exception e) {
                    sendFailure(call, e, callback);
                } finally {
                    // Closes the response on every path, after parseNetworkResponse has read what
                    // it needs.
                    response.close();
                }
            }
        });
    }

    private static void sendFailure(final Call call, final Exception e, final Callback callback) {
        OkHttpUtils.getInstance().deliver(() -> {
            callback.onError(call, e);
            callback.onAfter();
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 上传时按已写字节回调进度（0~1）
     */
    private static class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Callback callback;

        CountingRequestBody(RequestBody delegate, Callback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once per write. Progress is written bytes divided by this total, so 512 of 2048
            // bytes gives 0.25.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = written * 1.0f / total;
                    OkHttpUtils.getInstance().deliver(() -> callback.inProgress(progress));
                }
            });
            delegate.writeTo(counting);
            // Flushing pushes the last buffered bytes through the counting sink to the real sink
            // before writeTo returns.
            counting.flush();
        }
    }
}
