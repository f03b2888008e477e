/*
 * Binds CommentBean rows into a comment list: name, time, emoji-parsed reply text, a circular
 * avatar, and a like checkbox handled by CommentLikeListener. A tap that passes that listener's
 * login and status checks calls sendLike. sendLike posts through the hosting BaseActivity's
 * netAction with a LikeResponseCallback, which repaints the same checkbox from the server reply.
 * listener and status are package fields, so those helper classes can read them.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.util.HashMap;

public class CommentAdapter extends BaseListAdapter<CommentBean> {

	/**
	 * Notified by CommentLikeListener when a login is needed and by LikeResponseCallback when a
	 * session expires; while it is null, both events are ignored.
	 */
	CommentActionListener listener;
	private String moduleFlag;
	/**
	 * Stays null with the two-argument constructor until setInfoId is called; sendLike sends it as
	 * likesInfoId.
	 */
	private String infoId;
	String status;
	private boolean showLikes = true;

	public CommentAdapter(Context context, String moduleFlag) {
		super(context, R.layout.item_friend_round_comment);
		this.moduleFlag = moduleFlag;
	}
	
	public CommentAdapter(Context context, String moduleFlag,String infoId, String status) {
		super(context, R.layout.item_friend_round_comment);
		this.moduleFlag = moduleFlag;
		this.infoId=infoId;
		this.status=status;
	}

	@Override
	public void bindView(ViewHolder holder, CommentBean item) {
		holder.setText2(R.id.name, item.getNickName());
		holder.setText2(R.id.time, item.getCreateTime());
		// Top-level replies show only the parsed content; a reply to a person gets a prefix, the
		// person's name and a colon in front of the content.
		if (item.getIsReplyMain()) {
			Spanned span = EmojiParser.getInstance(context).parse(context, item.getReplyContent());
			holder.setSpannedText(R.id.content, span);
		} else {
			SpannableStringBuilder sp = new SpannableStringBuilder();
			sp.append("回复 @");
			sp.append(item.getReplyedPersonName());
			sp.append(":");
			Spanned span = EmojiParser.getInstance(context).parse(context, item.getReplyContent());
			// The prefix is four characters with '@' at index 3, so the span from 3 to name length
			// + 4 covers '@' plus the name: for a 3-character name it colours indices 3 up to 7.
			sp.append(span);
			// highlight "@name"
			sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.desc_6f)), 3,
					item.getReplyedPersonName().length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.setSpannedText(R.id.content, sp);
		}
		CheckBox cb = holder.findView(R.id.like);
		if(!showLikes){
			cb.setVisibility(View.GONE);
		}else{
			cb.setText(item.getLikesCount());
			if (item.getIsLiked()) {
				cb.setChecked(true);
				cb.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				cb.setChecked(false);
				cb.setTextColor(context.getResources().getColor(R.color.desc));
			}
			// A fresh listener on each bind ties the click to this row's bean and checkbox,
			// replacing the one a recycled view still holds.
			cb.setOnClickListener(new CommentLikeListener(this, cb,item));
		}
		ImageView iv = holder.findView(R.id.head);
		ImageLoader.loadTransformedImage(context, iv, item.getFaceUrl(), new GlideCircleTransform(context), R.drawable.icon_default_head);
	}

	/**
	 * isLikesMain "N" marks a like on a reply, identified by irId, under infoId. context must be
	 * a BaseActivity, or the cast throws.
	 */
	void sendLike(String irId, CheckBox cb) {
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("likesInfoId", infoId);
		params.put("likesInforpyId", irId);
		params.put("moduleFlag", moduleFlag);
		params.put("isLikesMain", "N");
		((BaseActivity) context).netAction.request("https://api.example/app/version2-3/addPublicLikesInfo.do", String.class, params, "",new LikeResponseCallback(this, cb));
	}

	public void setListener(CommentActionListener listener) {
		this.listener = listener;
	}
	
	public void setShowLikes(boolean showLikes) {
		this.showLikes = showLikes;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public interface CommentActionListener {
		void onSessionExpired();
		void onLoginRequired();
	}

}
