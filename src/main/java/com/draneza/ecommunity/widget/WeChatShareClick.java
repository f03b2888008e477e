/*
 * Shares the ShareWindow's content to a WeChat chat using Umeng's ShareAction, attaching the
 * bitmap as a UMImage only when one is present. Outcomes are reported to the window's
 * ShareListener.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class WeChatShareClick implements OnClickListener {

	final ShareWindow owner;
	WeChatShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	};

		@Override
		public void onClick(View v) {
			// shareImage is null unless setShareContent was given a bitmap, in which case the else
			// branch adds it.
			if (owner.shareImage == null) {
				new ShareAction((Activity) owner.context).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台  
				 .setCallback(owner.shareListener)//设置回调监听
				.withText(owner.shareText)  
				.withTitle(owner.shareTitle)  
				.withTargetUrl(owner.shareUrl)
				.share();
			} else {
				ShareAction shareAction = new ShareAction((Activity) owner.context)
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(owner.shareListener) // 设置回调监听
						.withText(owner.shareText).withTitle(owner.shareTitle)
						.withMedia(new UMImage(owner.context, owner.shareImage))
						.withTargetUrl(owner.shareUrl);
				// The window dismisses right after share() is called, without waiting for the
				// callback.
				shareAction.share();
			}owner.dismiss();
		}
	}
