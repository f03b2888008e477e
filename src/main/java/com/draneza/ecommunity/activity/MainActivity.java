/*
 * Hosts the home screen: fragment pages are shown in R.id.fl_content above a bottom navigation
 * bar, and pages whose class is an activity are started instead. Fragments are tagged with their
 * full class name, recorded in fragmentTags, and hidden or shown rather than replaced. Only
 * non-main-tab fragments go on the back stack, and the bar stays hidden while that stack is
 * non-empty. Other screens drive it through EventBus events subscribed in initData and dropped in
 * onDestroy. initData assigns fragmentManager before the first showPage, which needs it.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.BottomNavBarFragment;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.fragment.TabThirdFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.VersionUtil;
import com.draneza.ecommunity.util.net.Action;

import java.util.ArrayList;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {
	
	/** 底部导航栏fragment**/
	public BottomNavBarFragment  bottomNavBarFragment;
	/**
	 * Each is created in registerListeners and passed to removeListenerFromAll in onDestroy;
	 * removeAllPageListener is subscribed under two event names.
	 */
	private EventBus.Listener bottomNavClickListener;
	private EventBus.Listener removeAllPageListener;
	private EventBus.Listener friendRoundMsgListener;
	
	/**
	 * Tag of the fragment that showPage made visible last. The next fragment showPage hides it,
	 * and removeAllPages sets it to null so nothing is hidden.
	 */
	private String currentTag;
	private FragmentManager fragmentManager;
	/**
	 * Tags (fragment class names) of every fragment added by showPage. removeAllPages removes them
	 * all and empties the list.
	 */
	private ArrayList<String> fragmentTags = new ArrayList<String>();
	private EventBus.Listener logoutListener;
	private long lastBackPressTime = -1;
	/**
	 * When true, the next fragment showPage skips the lookup by tag, creates a new instance and
	 * resets this to false.
	 */
	boolean skipBackStack = false;
	View bottomView;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}
	
	protected boolean isAuthRequired()
	{
		return false;
	}

	/** 各标签页有自己的标题栏 */
	@Override
	protected boolean showTitleBar() {
		return false;
	}
	
	/**
	 * Resets to a fresh first tab: all pages are removed, tab 0 is selected and a new first-tab
	 * fragment is added. isOpenLock is false here, so the lock check can open only the set-pattern
	 * screen, not the unlock screen.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		removeAllPages();
		this.bottomNavBarFragment.selectTab(0);
		showPage(new PageItem(this.getString(R.string.tabFirstName), TabFirstFragment.class, true));
		this.gestureVerified = true;
		checkGestureLock(intent, false);
	}
	
	@Override
	protected void initViews() {
		bottomView = this.findViewById(R.id.bottom_view);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		Action.logAccess(MainActivity.this,"3");
		fragmentManager = getSupportFragmentManager();
		fragmentManager.addOnBackStackChangedListener(MainActivity.this);
		showPage(new PageItem(this.getString(R.string.tabFirstName), TabFirstFragment.class, true));
		registerListeners();
		checkGestureLock(getIntent(), true);
		bottomNavBarFragment = (BottomNavBarFragment) fragmentManager.findFragmentById(R.id.bottom_view);
		checkUpdate();
	}

	/**
	 * Acts only for a logged-in user. With no stored pattern it opens the set-pattern screen. With
	 * a pattern and the fromZhongyingYiShang extra true, that screen opens only if the session
	 * user differs from the user recorded with the lock. Otherwise isOpenLock decides whether the
	 * unlock screen opens. The current user is recorded after the comparison, so the comparison
	 * always sees the previous owner, and the push alias is then bound to the user id.
	 */
	private void checkGestureLock(Intent intent, boolean isOpenLock) {
		if (AppSession.getInstance().isLoggedIn()) {
			boolean fromZhongyingYiShang = intent.getBooleanExtra("fromZhongyingYiShang", false);
			if (TextUtils.isEmpty(GestureLock.getGestureLockPwd()))
				ActivityNavigator.startActivity(MainActivity.this, SetGestureLockActivity.class); 
			else if (fromZhongyingYiShang) {
				if (!AppSession.getInstance().getUserName().equals(GestureLock.getLoginUserName())) {
					ActivityNavigator.startActivity(MainActivity.this, SetGestureLockActivity.class);
				}
			} else if(isOpenLock){
				ActivityNavigator.startActivity(MainActivity.this, MyGestureLockActivity.class);
			}
			
			GestureLock.setLoginUserName(AppSession.getInstance().getUserName());
			MyApplication.bindPushAlias(AppSession.getInstance().ecommunityUser.getId());
		}
	}

	private void checkUpdate() {
		new VersionUtil(this).checkUpdate(false);
	}

	/**
	 * Dispatches on the simple class name: a name containing "Activity" is started with title,
	 * description, key and code extras, a name containing "Fragment" is shown here, and any other
	 * class is ignored. The bar is changed only on the fragment path.
	 */
	public void showPage(PageItem page) {
		if (page.getPageClz().getSimpleName().contains("Activity")) {
			Bundle data = new Bundle();
			data.putString(Intent.EXTRA_TITLE, page.getName());
			data.putString(Intent.EXTRA_TEXT, page.getDescription());
			data.putString(Intent.EXTRA_TEMPLATE, page.getKey());
			data.putString("code", page.getCode());
			ActivityNavigator.startActivity(MainActivity.this, (Class<? extends Activity>)page.getPageClz(), data);
		} else if (page.getPageClz().getSimpleName().contains("Fragment")) {
			try {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				if (!StringUtil.isEmpty(currentTag)) {
					Fragment currentFragment = fragmentManager.findFragmentByTag(currentTag);
					if (currentFragment != null)
						transaction.hide(currentFragment);
				}
				Fragment page2 = null;
				// Reuse needs a non-empty tag list. Fragments removed by removeAllPages stay
				// findable until that commit runs, so with an empty list a new instance is always
				// created.
				if (fragmentTags != null && fragmentTags.size() > 0 && !skipBackStack) {
					page2 = fragmentManager.findFragmentByTag(page.getPageClz().getName());
				} else {
					skipBackStack = false;
				}
				// A new fragment comes from the no-argument constructor; if that throws, the catch
				// prints it and the transaction is not committed. Example: a non-main-tab fragment
				// opened from the first tab gets a back stack entry, so back pops it and
				// onBackStackChanged shows the bar again.
				if (page2 == null) {
					page2 = (Fragment) page.getPageClz().newInstance();
					fragmentTags.add(page.getPageClz().getName());
					transaction.add(R.id.fl_content, page2, page.getPageClz().getName());
					if (!page.isMainTab())
						transaction.addToBackStack(page.getPageClz().getName());
				} else {
					transaction.show(page2);
				}
				currentTag = page.getPageClz().getName();
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		if(page.isMainTab()){
			if (bottomView.getVisibility() != View.VISIBLE)
				bottomView.setVisibility(View.VISIBLE);
		}else{
			if (bottomView.getVisibility() != View.GONE)
				bottomView.setVisibility(View.GONE);
		}	
		}
	}

	private void popPage() {
		fragmentManager.popBackStack();
	}

	public void openPage(PageItem page) {
		showPage(page);
	}

	/** 登录后重建页面：移除全部页面，下次 showPage 重新创建 */
	public void refresh() {
		removeAllPages();
	}

	/**
	 * Removes every recorded fragment in one transaction, skipping tags that have no fragment. It
	 * then forgets all tags and the current page before committing.
	 */
	public void removeAllPages() {
		try {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			for (String fragmentTag : fragmentTags) {
				Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
				if (fragment != null)
					transaction.remove(fragment);
			}
			fragmentTags.clear();
			currentTag = null;
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 双击退出  **/
	@Override
	public void onBackPressed() {
		// A pushed page is popped first. With an empty stack, a second press within 3000 ms moves
		// the task to the background rather than finishing it. Example: presses at uptimes 10000
		// and 11500 differ by 1500, so the second leaves; a press at 14000 after one at 10000
		// differs by 4000 and only shows the toast again.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			popPage();
		} else {
			if ((SystemClock.uptimeMillis() - lastBackPressTime) < 3000) 
				moveTaskToBack(true);
			else {
				lastBackPressTime = SystemClock.uptimeMillis();
				DialogUtil.showToast(getString(R.string.againPressedToExit));
			}		
		}
	}
	
	@Override
	public void onBackStackChanged() {
		if (fragmentManager.getBackStackEntryCount() == 0) {
			bottomView.setVisibility(View.VISIBLE);
		} else {
			bottomView.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * 不同页面中的更新事件需回调到需要更新的页面
	 */
	private void registerListeners() {
		bottomNavClickListener = new MainPageEventListener(MainActivity.this);
		friendRoundMsgListener = new BottomBarVisibilityListener(MainActivity.this);
		removeAllPageListener = new MainShowPageListener(MainActivity.this);
		logoutListener = new MainTabFirstListener(MainActivity.this);
		EventBus.getInstance().addListener("bottomNavClick", bottomNavClickListener);
		EventBus.getInstance().addListener("removeAllPage", removeAllPageListener);
		// 商户、商品等页面以此名发出同一事件
		EventBus.getInstance().addListener("remove_all_page_listen", removeAllPageListener);
		EventBus.getInstance().addListener("logout", logoutListener);
		EventBus.getInstance().addListener("friendRoundMsg", friendRoundMsgListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result, whatever its request code, to the third-tab fragment found by its
		// class-name tag, if that fragment has been added.
		Fragment tabThirdFragment = fragmentManager.findFragmentByTag(TabThirdFragment.class.getName());
		if (tabThirdFragment != null)
			tabThirdFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().removeListenerFromAll(bottomNavClickListener);
		EventBus.getInstance().removeListenerFromAll(logoutListener);
		EventBus.getInstance().removeListenerFromAll(removeAllPageListener);
		EventBus.getInstance().removeListenerFromAll(friendRoundMsgListener);
	}
}
