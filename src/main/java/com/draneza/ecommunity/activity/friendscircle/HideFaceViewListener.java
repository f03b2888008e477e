/*
 * Click handler set on the publish content editor; it hides the activity's emoji panel when that
 * panel is visible and leaves it unchanged otherwise.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 对发布输入框中的文字点击即内容编辑框，均需要隐藏表情选择器。
 * 
 */
class HideFaceViewListener implements OnClickListener {
    final PublishFriendsCircleMsgActivity owner;

    HideFaceViewListener(PublishFriendsCircleMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.faceView.getVisibility() == View.VISIBLE) {
            owner.faceView.setVisibility(View.GONE);
        }
    }
}
