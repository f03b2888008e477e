/*
 * Performs the login sequence for the bill page as a Runnable, in a fixed order: open-platform
 * user, community login, initial data, then shopping-cart submission. It continues to gesture-lock
 * setup, the first-login protocol screen, push alias binding and a home-page reset event only when
 * an open-platform apsid is present. Any exception stops the remaining steps and hands error
 * handling to the UI thread through runOnUiThread.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.EventCenter;
import com.draneza.ecommunity.util.net.Login;

class LoginTask implements Runnable {
    final CalculateMoneyActivity activity;

    LoginTask(CalculateMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Login login = new Login(activity);
            // 加载开放平台用户
            login.loadOpenPlatformUser();
            // A null apsid ends the task with no login and no error shown.
            if (AppSession.getInstance().openPlatformUser.getApsid() != null) {
                // 登录E小区
                login.loginEcommunity();
                // 初始化数据
                login.loadInitInfo();
                // 提交购物车
                login.submitShoppingCart();
                // 进入设置手势密码
                ActivityNavigator.start(activity, SetGestureLockActivity.class);
                // The gesture lock is tied to the session user name once setup has been started.
                GestureLock.setLoginUserName(AppSession.getInstance().getUserName());
                // 第一次登陆需要提示用户协议框
                if (AppSession.getInstance().ecommunityUser.isFirstLogin()) {
                    ActivityNavigator.start(activity, UserProtocolsActivity.class);
                }

                // 绑定推送别名
                MyApplication.bindPushAlias(AppSession.getInstance().ecommunityUser.getId());
                // 登录成功后刷新首页并推至栈顶
                PageItem first = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
                // The removeAllPage event carries the home tab item as its data.
                EventCenter.getInstance().dispatch("removeAllPage", new EventCenter.EventData(null, first));
            }
        } catch (Exception e) {
            // Steps finished before the failure are not undone.
            e.printStackTrace();
            // 登录失败：与登录页相同，清除会话并提示
            activity.runOnUiThread(new LoginErrorRunnable(null));
        }
    }

}
