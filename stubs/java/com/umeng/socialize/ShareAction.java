package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK (not served by Maven Central): collects what to share and
 * hands it to Android's share chooser (ACTION_SEND). The listener hears onResult once the
 * chooser has the content, onError when it could not be handed over.
 */
public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener listener;
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public void share() {
		try {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.putExtra(Intent.EXTRA_SUBJECT, title);
			// 正文后接链接，没有正文时只发链接
			String body = text == null ? targetUrl : targetUrl == null ? text : text + " " + targetUrl;
			send.putExtra(Intent.EXTRA_TEXT, body);
			if (media != null) {
				send.setType("image/png");
				send.putExtra(Intent.EXTRA_STREAM, media.toUri());
			} else {
				send.setType("text/plain");
			}
			// The platform only names the chooser's title here, and a null platform lands in
			// onError; Umeng's ShareAction opens that platform's own share screen.
			activity.startActivity(Intent.createChooser(send, "分享到" + platform.getLabel()));
		} catch (Exception e) {
			if (listener != null) {
				listener.onError(platform, e);
			}
			return;
		}
		// onCancel is never called here, even when the user dismisses the chooser; the SDK reports
		// a cancelled share through it.
		if (listener != null) {
			listener.onResult(platform);
		}
	}
}
