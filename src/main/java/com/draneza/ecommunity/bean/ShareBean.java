/*
 * Read-only share content: title, text, an image address and the target address the share points
 * to.
 */
package com.draneza.ecommunity.bean;

public class ShareBean {
	private String title;
	private String content;
	private String imageUrl;
	private String targetUrl;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
