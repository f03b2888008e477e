/*
 * Turns each download started on the shop page into an ACTION_VIEW intent for the URL, started
 * from OtherShopActivity. The content disposition, MIME type and size are not used.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 商户网页中的下载交给系统浏览器
 */
class OtherShopDownloadListener implements DownloadListener {
    final OtherShopActivity activity;

    OtherShopDownloadListener(OtherShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
