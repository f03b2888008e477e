/*
 * Action-sheet handler for complaining about one friend-round post. A logged-in user gets a
 * ComplaintsParamsBean built from the post and is sent to ComplaintsActivity; others are asked to
 * log in. The clicked position is not used, so any sheet item bound to this listener does the
 * same.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.bean.params.ComplaintsParamsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class FriendRoundComplaintSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final FriendRoundListFragment fragment;
    private final FriendRoundBean round;

    FriendRoundComplaintSheetListener(FriendRoundListFragment fragment, FriendRoundBean round) {
        this.fragment = fragment;
        this.round = round;
    }

    @Override
    public void onClick(int position) {
    	//如果用户已经登录,准备投诉的内容信息
        if (AppSession.getInstance().isLoggedIn()) {
            // The bean holds the post's getEnId() value, the fixed flag "1002" and type "0". Its
            // title is built from the nickname and the whoFriendRound text, and its content from
            // the nickname and the post text.
            ComplaintsParamsBean bean = new ComplaintsParamsBean();
            bean.setId(round.getEnId());
            bean.setFlag("1002");
            bean.setType("0");
            bean.setTitle(round.getNickName(), fragment.getString(R.string.whoFriendRound));
            bean.setContent(round.getNickName(), round.getContent());
            Bundle args = new Bundle();
            // The bean is passed in the bundle under Intent.EXTRA_TEMPLATE.
            args.putSerializable(Intent.EXTRA_TEMPLATE, bean);
            //跳转到投诉界面
            ActivityNavigator.navigate(fragment.activity, ComplaintsActivity.class, args);
        } else {
        	//如果没有登录，邀请登录
            fragment.requireLogin();
        }
    }
}
