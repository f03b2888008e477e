package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served by Maven Central): the platforms a
 * {@link com.umeng.socialize.ShareAction} shares to, with the name its chooser shows.
 */
public enum SHARE_MEDIA {
	QQ("QQ好友"), QZONE("QQ空间"), SINA("新浪微博"), WEIXIN("微信好友"), WEIXIN_CIRCLE("微信朋友圈");

	final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
