/*
 * Completes a share request once its image has loaded. The loaded bitmap, together with the stored
 * ShareBean's title, content and target URL, goes to showShareDialog on the activity, reached
 * through the GateWebViewClient that created this callback.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.graphics.Bitmap;

import com.draneza.ecommunity.bean.ShareBean;
import com.draneza.ecommunity.util.net.ImageLoader;

class ShareImageCallback extends ImageLoader.BitmapCallback{

	@Override
	 public void onBitmapLoaded(Bitmap bitmap)
	 {
	     webClient.activity.showShareDialog(shareBean.getTitle(), shareBean.getContent(), bitmap, shareBean.getTargetUrl());
	 }

	 private final ShareBean shareBean;
	 final GateWebViewClient webClient;

	 ShareImageCallback(GateWebViewClient gatewebviewclient, ShareBean sharebean){
	     webClient = gatewebviewclient;
	     shareBean = sharebean;
	 }


}
