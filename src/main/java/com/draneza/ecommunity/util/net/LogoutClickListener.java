/*
 * Click handler that logs the user out. It clears the session, resets the four unread counters
 * kept as static fields on TabFirstFragment, calls MyApplication.startPush, overwrites the stored
 * refresh token, and opens MainActivity from the Action's context.
 */
package com.draneza.ecommunity.util.net;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;

class LogoutClickListener implements View.OnClickListener {

    final Action action;

    LogoutClickListener(Action action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // 清除session
        AppSession.getInstance().clear();
        // These counters are static, so clearing the session does not reset them; they must be
        // zeroed here.
        TabFirstFragment.stationLetterCount = 0;
        TabFirstFragment.noticeCount = 0;
        TabFirstFragment.bankMessageCount = 0;
        TabFirstFragment.activityCount = 0;
        MyApplication.startPush();
        AboutTokenBean.saveRefreshToken("");
        ActivityNavigator.startActivity(action.context, MainActivity.class);
    }
}
