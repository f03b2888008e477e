/*
 * Sends the ShareWindow's title, text and URL to Qzone with Umeng's ShareAction. The window's
 * bitmap is attached as a UMImage only when it is non-null, and the window's ShareListener
 * receives the outcome.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class QzoneShareClick implements OnClickListener {

	final ShareWindow owner;
	QzoneShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	}

		@Override
		public void onClick(View v) {
			// With no image set by setShareContent, only text, title and target URL are shared.
			if (owner.shareImage == null) {
				new ShareAction((Activity) owner.context).setPlatform(SHARE_MEDIA.QZONE)//传入平台  
				 .setCallback(owner.shareListener)//设置回调监听
				.withText(owner.shareText)  
				.withTitle(owner.shareTitle)  
				.withTargetUrl(owner.shareUrl)
				.share();
			} else {
				ShareAction shareAction = new ShareAction((Activity) owner.context)
						.setPlatform(SHARE_MEDIA.QZONE)
						.setCallback(owner.shareListener) // 设置回调监听
						.withText(owner.shareText).withTitle(owner.shareTitle)
						.withMedia(new UMImage(owner.context, owner.shareImage))
						.withTargetUrl(owner.shareUrl);
				shareAction.share();
			}
			// Dismissal follows the share() call directly, whatever the result later turns out to
			// be.
			owner.dismiss();
		}
	}
