/*
 * Hands every download the WebView reports to an ACTION_VIEW intent for its URL, so another app
 * deals with it. The user agent, disposition, type and length are ignored.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给系统浏览器
 */
class WebViewNewDownloadListener implements DownloadListener {
    final WebViewNewActivity activity;

    WebViewNewDownloadListener(WebViewNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
