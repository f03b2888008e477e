/*
 * Shares the owning ShareWindow's title, text and URL to QQ through Umeng's ShareAction. The
 * bitmap is added as a UMImage only when one was set, and results go to the window's
 * ShareListener.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class QqShareClick implements OnClickListener {

	final ShareWindow owner;
	QqShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	}

		@Override
		public void onClick(View v) {
			// setShareContent must have run before a tap; a null image picks the text-and-link
			// branch.
			if (owner.shareImage == null) {
				new ShareAction((Activity) owner.context).setPlatform(SHARE_MEDIA.QQ)//传入平台  
				 .setCallback(owner.shareListener)//设置回调监听
				.withText(owner.shareText)  
				.withTitle(owner.shareTitle)  
				.withTargetUrl(owner.shareUrl)
				.share();
			} else {
				ShareAction shareAction = new ShareAction((Activity) owner.context)
						.setPlatform(SHARE_MEDIA.QQ)
						.setCallback(owner.shareListener) // 设置回调监听
						.withText(owner.shareText).withTitle(owner.shareTitle)
						.withMedia(new UMImage(owner.context, owner.shareImage))
						.withTargetUrl(owner.shareUrl);
				shareAction.share();
			}
			// The popup closes as soon as share() returns, without waiting for the result
			// callback.
			owner.dismiss();
		}
	}
