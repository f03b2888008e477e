/*
 * Handles a tap on a comment's like checkbox. The tap goes through only with a logged-in session
 * and an adapter status other than "1"; then the like is sent through the adapter and the praise
 * animation plays without waiting for the reply.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.DialogUtil;

class CommentLikeListener implements View.OnClickListener{
	final CommentAdapter adapter;
	private final CommentBean bean;
	private final CheckBox box;
	CommentLikeListener(CommentAdapter adapter, CheckBox box, CommentBean bean) {
		this.adapter = adapter;
		this.box = box;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		if(!AppSession.getInstance().isLoggedIn()){
			if(adapter.listener != null){
				adapter.listener.onLoginRequired();
			}
			// CheckBox toggles itself before onClick runs, so a refused tap flips it back.
			box.setChecked(!box.isChecked());
			return;
		}
		if("1".equals(adapter.status)){
			DialogUtil.showToast(adapter.context.getString(R.string.frozenMessagePrompt));
			box.setChecked(!box.isChecked());
			return;
		}
		adapter.sendLike(bean.getIrId(), box);
		Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.praise_anim);
		box.startAnimation(anim);
	}
}
