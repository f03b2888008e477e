/*
 * Background login sequence for LoginActivity. It loads the open-platform user; if that user has
 * an apsid, it logs into the community service, loads initial data, syncs the shopping cart, and
 * opens the gesture-lock or user-protocol screens when needed. Every path ends by posting
 * LoginFinishRunnable to the UI thread.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.SimpleCallback;

class LoginRunnable implements Runnable {
	LoginRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	final LoginActivity activity;
	SimpleCallback callback;

	@Override
	public void run() {
		try {
			activity.loadOpenPlatformUser();
			// Without an apsid none of the later steps run and callback stays null.
			if (AppSession.getInstance().openPlatformUser.getApsid() != null) {
				activity.loginEcommunity();
				activity.loadInitInfo();
				activity.syncShoppingCart();
				// 调用回调函数（LoginFinishRunnable 在界面线程调用）
				callback = LoginActivity.loginCallback;
				// 登录用户变更时，设置手势密码
				if (!AppSession.getInstance().getUserName().equals(GestureLock.getLoginUserName())) {
					ActivityNavigator.navigate(activity, SetGestureLockActivity.class);
				}
				// The user name is saved after the comparison, so the gesture-lock setup opens
				// only on the first login of a different user.
				GestureLock.setLoginUserName(AppSession.getInstance().getUserName());
				if (AppSession.getInstance().ecommunityUser.isFirstLogin()) {
					ActivityNavigator.navigate(activity, UserProtocolsActivity.class);
				}
				MyApplication.bindPushAlias(AppSession.getInstance().ecommunityUser.getId());
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
			callback = null;
			// On failure both runnables are posted: LoginErrorRunnable first, then
			// LoginFinishRunnable with no callback.
			activity.runOnUiThread(new LoginErrorRunnable(this));
		}
		finally {
			// The static loginCallback is cleared whether or not login succeeded, so it can fire
			// at most once.
			LoginActivity.loginCallback = null;
		}
		activity.runOnUiThread(new LoginFinishRunnable(this));
	}
}
