/*
 * Glide module that sets a dedicated view tag id, prefers ARGB_8888 decoding, and routes GlideUrl
 * image loads through the app's shared OkHttp client.
 */
package com.draneza.ecommunity.util.net;

import java.io.InputStream;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide rejects a tag id change once it has tagged a view, so this must run before any
        // image loads; it leaves View.setTag free for the app.
        ViewTarget.setTagId(R.id.glide_tag_id);
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // 图片也走应用的OkHttp客户端（服务器设置对图片同样生效）
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
    }

}
