/*
 * Collects the settings of one HTTP request through chained setters and turns them into a
 * RequestCall in build(). The type chosen at construction decides which settings are used. GET
 * puts params in the query string, and POST_STRING sends content with mediaType. Any other type
 * posts params as a form, which switches to multipart once a file is added. Settings that the type
 * does not use are ignored.
 */
package com.draneza.ecommunity.util.net.okhttp.builder;

import com.draneza.ecommunity.util.net.okhttp.request.RequestCall;
import com.draneza.ecommunity.util.net.okhttp.utils.Exceptions;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求构建：GET带参数、表单POST（可带文件）、字符串POST
 */
public class OkHttpRequestBuilder {
    public static final int GET = 1;
    public static final int POST_FORM = 2;
    public static final int POST_STRING = 3;

    private final int type;
    private String url;
    private Object tag;
    /**
     * The headers and params maps are stored as passed, not copied, so changes made to them before
     * build() are included.
     */
    private Map<String, String> headers;
    private Map<String, String> params;
    private String content;
    /**
     * Used only for POST_STRING bodies.
     */
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    /**
     * Each entry is {field name, filename, File}, in that order; formBody() reads them back by
     * index.
     */
    private final List<Object[]> files = new ArrayList<>();

    public OkHttpRequestBuilder(int type) {
        this.type = type;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public OkHttpRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public OkHttpRequestBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces an earlier value with the same name, so each map key yields
                // exactly one header.
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (type == GET) {
            // HttpUrl.get throws IllegalArgumentException for a malformed url. Parameters are
            // encoded and appended after any query already present.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else if (type == POST_STRING) {
            // A null content is sent as an empty body rather than failing.
            builder.url(url).post(RequestBody.create(mediaType, content == null ? "" : content));
        } else {
            // POST_FORM and any other type value end up here.
            builder.url(url).post(formBody());
        }
        return new RequestCall(builder.build());
    }

    private RequestBody formBody() {
        // Without files, a URL-encoded form is sent. In both form kinds, null parameter values
        // become empty strings.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        for (Object[] file : files) {
            String filename = (String) file[1];
            // The content type is guessed from the filename's extension. When nothing matches, as
            // for a name with no extension, application/octet-stream is used.
            String mime = URLConnection.guessContentTypeFromName(filename);
            multipart.addFormDataPart((String) file[0], filename,
                    RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), (File) file[2]));
        }
        return multipart.build();
    }
}
