/*
 * Like toggle on the detail screen: it sends the like only when the user is logged in and the
 * moment's state is not "1"; otherwise it undoes the checkbox toggle.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.AppSession;

class PraiseClickListener implements View.OnClickListener {
	
	final FriendsCircleDetailActivity activity;

	PraiseClickListener(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppSession.getInstance().isLoggedIn()) {
			activity.requireLogin();
			// The CheckBox has already flipped its checked state before onClick runs, so setting
			// the opposite value restores it.
			activity.praiseBox.setChecked(!activity.praiseBox.isChecked());;
		} else if ("1".equals(activity.roundBean.getState())) {
			DialogUtil.showToast(this.activity.getString(R.string.noOperate));
			activity.praiseBox.setChecked(!activity.praiseBox.isChecked());
		} else {
			activity.addPraise(activity.praiseBox);
			
			// Color and animation follow the box's new checked state: red when checked, the desc
			// color when not.
			if(activity.praiseBox.isChecked()){
				activity.praiseBox.setTextColor(activity.getResources().getColor(R.color.red));
			}else{
				activity.praiseBox.setTextColor(activity.getResources().getColor(R.color.desc));
			}
			
			Animation animation = AnimationUtils.loadAnimation(activity,R.anim.praise_anim);
			activity.praiseBox.startAnimation(animation);
		}
	}
}
