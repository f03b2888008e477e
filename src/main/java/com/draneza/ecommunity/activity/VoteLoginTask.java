/*
 * Runs the login chain for VoteActivity. It loads the open-platform user, and only when an apsid
 * results does it log into the community, load init data, submit the cart, open the gesture-lock
 * and, on a first login, the protocol screens, bind the push alias and request a page reset to the
 * first tab.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.Login;

class VoteLoginTask implements Runnable {
	final VoteActivity activity;

	VoteLoginTask(VoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			
			Login login = new Login(activity);
			login.loadOpenPlatformUser();
			// 只有取得apsid才继续登录
			if (AppSession.getInstance().openPlatformUser.getApsid() != null){
				login.loginEcommunity();
				login.loadInitInfo();
				login.submitShoppingCart();
				
				// 记录登陆信息，并进入手势设置界面
				ActivityNavigator.open(activity, SetGestureLockActivity.class);
				GestureLock.setLoginUserName(AppSession.getInstance().getUserName());
				
				// 如果是第一次登陆就跳转到使用协议界面
				if (AppSession.getInstance().ecommunityUser.isFirstLogin()) {
					ActivityNavigator.open(activity, UserProtocolsActivity.class);
				}
				MyApplication.bindPushAlias(AppSession.getInstance().ecommunityUser.getId());
				
				PageItem item = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
				EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, item));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 登录失败：与登录页相同，清除会话并提示
			activity.runOnUiThread(new LoginErrorRunnable(null));
		} 
	}
}
