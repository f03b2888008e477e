/*
 * Posts the ShareWindow's text, title and link to Sina Weibo via Umeng's ShareAction. The window's
 * bitmap is wrapped in a UMImage only when one exists, and the shared ShareListener reports
 * success or failure.
 */
package com.draneza.ecommunity.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class SinaShareClick implements OnClickListener {

	final ShareWindow owner;
	SinaShareClick(ShareWindow shareWindow){
		owner=shareWindow;
	}

		@Override
		public void onClick(View v) {
			// The branch depends only on whether setShareContent supplied a bitmap.
			if (owner.shareImage == null) {
				new ShareAction((Activity) owner.context).setPlatform(SHARE_MEDIA.SINA)//传入平台  
				 .setCallback(owner.shareListener)//设置回调监听
				.withText(owner.shareText)  
				.withTitle(owner.shareTitle)  
				.withTargetUrl(owner.shareUrl)
				.share();
			} else {
				ShareAction shareAction = new ShareAction((Activity) owner.context)
						.setPlatform(SHARE_MEDIA.SINA)
						.setCallback(owner.shareListener) // 设置回调监听
						.withText(owner.shareText).withTitle(owner.shareTitle)
						.withMedia(new UMImage(owner.context, owner.shareImage))
						.withTargetUrl(owner.shareUrl);
				shareAction.share();		
			}
			// The window closes immediately after share() is issued, before any result arrives.
			owner.dismiss();
		}
	}
