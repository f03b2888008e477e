/*
 * When the screen turns on, opens MyGestureLockActivity if the activity is gesture-verified, a
 * gesture password exists, the lock flag is on and the user is logged in. Screen-off and
 * user-present events are ignored.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.ScreenObserver;

class ScreenLockListener implements ScreenObserver.ScreenListener {

    final BaseActivity activity;

    ScreenLockListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        // 有手势解锁密码并且打开手势锁时，唤醒应用解锁界面

        if (activity.gestureVerified & !TextUtils.isEmpty(GestureLock.getGestureLockPwd()) & GestureLock.openGestureLock) {
            if (AppSession.getInstance().isLoggedIn()) {
                ActivityNavigator.startActivity(activity, MyGestureLockActivity.class);
            }
        }
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onUserPresent() {

    }
}
