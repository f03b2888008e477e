/*
 * Shares the ShareWindow's title, text and URL to WeChat Moments through Umeng's ShareAction, with
 * the window's ShareListener as callback. The bitmap goes along as a UMImage only when
 * setShareContent provided one.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class WeChatCircleShareClick implements OnClickListener {

	final ShareWindow owner;
	WeChatCircleShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	}

		@Override
		public void onClick(View v) {
			// A null shareImage selects the plain text-and-link share; otherwise the image is
			// attached too.
			if (owner.shareImage == null) {
				new ShareAction((Activity) owner.context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台  
				 .setCallback(owner.shareListener)//设置回调监听
				.withText(owner.shareText)  
				.withTitle(owner.shareTitle)  
				.withTargetUrl(owner.shareUrl)
				.share();
			} else {
				ShareAction shareAction = new ShareAction((Activity) owner.context)
						.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.setCallback(owner.shareListener) // 设置回调监听
						.withText(owner.shareText).withTitle(owner.shareTitle)
						.withMedia(new UMImage(owner.context, owner.shareImage))
						.withTargetUrl(owner.shareUrl);
					shareAction.share();
			}
			// The popup is dismissed right after the share request, independent of its outcome.
			owner.dismiss();
		}
	}
