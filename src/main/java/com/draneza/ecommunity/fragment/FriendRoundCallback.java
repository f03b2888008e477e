/*
 * Handles the friend-round list reply. It stores paging info, then replaces or appends rows
 * depending on the refresh flag, or shows the messageEmpty text. Every success also clears the
 * cached "7001" list. When the fragment reports unread messages, it dispatches a "friendRoundMsg"
 * event. Failure keeps the base handling and adds a visible retry button that calls refreshList.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class FriendRoundCallback extends ResultHandler<FriendRoundBean> {

    final FriendRoundListFragment fragment;
    private final boolean refresh;

    FriendRoundCallback(FriendRoundListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Response<FriendRoundBean> response) {
        //获取数据成功
    	fragment.pageInfo = response.getPageInfo();
        // pageInfo is stored before the size check, so even an empty page updates the paging
        // state.
        if (response.getList().size() > 0) {
        	//如果不是刷新，则显示列表界面，然后替换SNS消息数据
            if (!refresh) {
                // Only the replace path switches to state 1002; appended pages leave the current
                // view state as it is.
                fragment.onError(1002);
                fragment.roundAdapter.replaceItems(response.getList());
            } else {
            	//刷新则把消息添加到评论列表后
                fragment.roundAdapter.addItems(response.getList());
            }
            //更新评论SNS消息界面刷新时间
			fragment.updateRefreshTime();
        } else {
        	//如果评论列表为空，显示消息为空的界面
			fragment.onResult(1003, fragment.getString(R.string.messageEmpty));
        }
        // The cached list under "7001" is cleared on every successful reply, empty or not; a
        // missing entry is skipped.
        if (AppSession.getInstance().cachedLists.get("7001") != null) {
        	AppSession.getInstance().cachedLists.get("7001").clear();
		}
        //有未读信息时发送朋友圈消息事件
        if (fragment.hasUnreadMessages()) {
        	// The event data is the string "false", not a Boolean.
        	EventBus.getInstance()
					.dispatch("friendRoundMsg",
							new EventBus.EventData(null, "false"));
		}
    }

    @Override
    protected void handleFailure(Response<FriendRoundBean> response, ResultListener resultListener, String errorCode, Dialog dialog) {
    	//错误处理，显示刷新按钮，并设置按钮用户可以点击
        super.handleFailure(response, resultListener, errorCode, dialog);
        // Base failure handling runs first. The button then gets a fresh RetryClickListener on
        // each failure, replacing any earlier one.
        fragment.getErrorButton().setVisibility(View.VISIBLE);
        fragment.getErrorButton().setOnClickListener(new RetryClickListener(this));
    }

    
}
