/*
 * Carries what a complaint screen needs: flag, type, target and comment ids, plus a nickname and
 * text for a title line and for a content line. setTitle and setContent store the pairs that
 * getTitle and getContent later turn into styled text, so each setter must run before its getter.
 */
package com.draneza.ecommunity.bean.params;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.io.Serializable;

public class ComplaintsParamsBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String flag;
	private String type;
	private String id;
	private String commentId;
	private String titleNickName;
	private String contentNickName;
	private String titleValue;
	private String contentValue;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCommentId() {
		return commentId;
	}
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Builds the complaint label, then "@" and the masked nickname, then titleValue and ":". Only
	 * the nickname part is colored.
	 */
	public SpannableStringBuilder getTitle(Context context) {
		SpannableStringBuilder appendSb = new SpannableStringBuilder();
		appendSb.append(context.getString(R.string.complaint));
		SpannableStringBuilder sb = new SpannableStringBuilder("@"+TextFormatUtil.maskExceptFirst(titleNickName));
		// The span covers the nickname builder alone, from 0 to its length, and is carried along
		// when appended. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appended text, such as titleValue,
		// from taking the color.
		sb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.desc_6f)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		appendSb.append(sb);
		appendSb.append(titleValue);
		appendSb.append(":");
		return appendSb;
	}
	public void setTitle(String titleNickName,String titleValue) {
		this.titleNickName = titleNickName;
		this.titleValue = titleValue;
	}
	/**
	 * Yields "@" and the masked nickname in color, then ":", then contentValue after it has passed
	 * through EmojiParser.
	 */
	public SpannableStringBuilder getContent(Context context) {
		SpannableStringBuilder appendSb = new SpannableStringBuilder();
		SpannableStringBuilder contentNickNameSB = new SpannableStringBuilder("@"+TextFormatUtil.maskExceptFirst(contentNickName));
		contentNickNameSB.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.desc_6f)), 0, contentNickNameSB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		appendSb.append(contentNickNameSB);
		appendSb.append(":");
		appendSb.append(EmojiParser.getInstance(context).parse(context, contentValue));
		return appendSb;
	}
	public void setContent(String contentNickName,String contentValue) {
		this.contentNickName = contentNickName;
		this.contentValue = contentValue;
	}
}
