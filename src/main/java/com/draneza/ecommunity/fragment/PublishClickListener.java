/*
 * Handles the publish button of the friend-round list, checking three cases in order. A user who
 * is not logged in is asked to log in. A room bound in the attention area opens the publish screen
 * with request code 100. Otherwise the publishError / liveInCommunity alert is shown.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.friendscircle.PublishFriendsCircleMsgActivity;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;

class PublishClickListener implements View.OnClickListener {

    final FriendRoundListFragment fragment;

    PublishClickListener(FriendRoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //如果没有登录，则要求登录
    	if (!AppSession.getInstance().isLoggedIn()) {
            fragment.requireLogin();
            //如果绑定房间了，弹出发布SNS消息界面
        } else if (AppSession.getInstance().isRoomBound(AppSession.getInstance().getAttentionArea())) {
            // Room binding is checked only for the current attention area; a room bound elsewhere
            // still leads to the alert.
            ActivityNavigator.navigate(fragment.activity, PublishFriendsCircleMsgActivity.class, 100);
        } else {
            //如果没有绑定房间，弹出提示对话框
        	DialogUtil.showBoundRoomAlert(fragment.activity, fragment.getString(R.string.publishError),
                    fragment.getString(R.string.liveInCommunity));
        }
    }
}
