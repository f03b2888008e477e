/*
 * Chooses which actions the detail page's "more" menu offers, then opens it through
 * DialogUtil.showCommentActions with the activity's commentMenuListener. The current user's own
 * entry can be deleted, and can also be topped when its state is "0". Anyone else's entry can only
 * be reported. The praise flag is false in every case.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * 信息详情Activity的"更多"按钮点击事件。 <br/>
 */
class DetailMoreOptionsListener implements OnClickListener {
    final FriendsCircleDetailActivity activity;

    DetailMoreOptionsListener(FriendsCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isDelete = false;
        boolean isGoAccuse = false;
        boolean isTop = false;
        boolean isPriase = false;
        // Ownership is a string comparison of the entry's enEid with the session user's id.
        if (activity.roundBean.getEnEid().equals(AppSession.getInstance().ecommunityUser.getId())) {
            // 自己的信息，可删除
            // 状态为"0"时可置顶
            if ("0".equals(activity.roundBean.getState())) {
                isTop = true;
            }
            isDelete = true;
        } else {
            // 别人的信息，可举报
            isGoAccuse = true;
            isPriase = false;
        }
        DialogUtil.showCommentActions(activity, isDelete, isGoAccuse, isTop, isPriase, null, activity.commentMenuListener);
    }

}
