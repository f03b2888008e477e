/*
 * Builds the More screen: a title bar that offers login when nobody is logged in, a list of page
 * items rendered by PageItemListView, and a logout button behind a confirmation dialog. Item taps
 * go to MoreItemClickListener. openPage shows the invite entry as a share popup and starts an
 * activity for every other item. A changeLanguage event reaches MoreUpdateCallback, which is
 * subscribed in initData and removed in onDestroy.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.PageItemListView;
import com.draneza.ecommunity.widget.ShareWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 更多 页面
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shown in onResume only while a user is logged in.
	 */
	Button logOutButton;
	
	private EventBus.Listener changeLanguageListener;
	private LinearLayout itemsContainer;
	private ArrayList<PageItem> pageItems;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_more;
	}
	
	@Override
	protected void initViews() {
		itemsContainer = (LinearLayout) findViewById(R.id.items_container);
		logOutButton = (Button) findViewById(R.id.log_out_btn);
		logOutButton.setOnClickListener(this);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitle();
		initPageItems();
		changeLanguageListener = new MoreUpdateCallback(MoreActivity.this);
		EventBus.getInstance().addListener("changeLanguage", changeLanguageListener);
	}

	/**
	 * When logged in, the right text is emptied and its listener set to null. Otherwise it reads
	 * login and taps go to MoreClickListener.
	 */
	final void initTitle() {
		titleBar.setTitle(getString(R.string.more));
		if (AppSession.getInstance().isLoggedIn())
			titleBar.setRightText("", null);
		else 
			titleBar.setRightText(getString(R.string.login), new MoreClickListener(this));
	}
	
	/**
	 * Clears the container first, so calling this again replaces the rows instead of adding a
	 * second list.
	 */
	final void initPageItems(){
		itemsContainer.removeAllViews();
		pageItems = new ArrayList<PageItem>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientid", AppConfig.CLIENT_ID);
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("accesstoken", AppSession.getInstance().getUserId());
		pageItems.add(new PageItem(getString(R.string.personInfo), R.drawable.me_person, PersonInfoActivity.class, true, true).setDescription("TOOTHERACTIVITY").setShortLine(true));
		params.clear();
		// The password page address is its fixed base followed by a query built from clientid,
		// accesstoken (the session user id), userid (the session user name) and devicetype 1. A
		// HashMap keeps no order, so the order of parameters in the query is not fixed. The
		// address is kept in pageTitle and passed through setImageUrl.
		params.put("clientid", AppConfig.CLIENT_ID);
		params.put("accesstoken", AppSession.getInstance().getUserId());
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("devicetype", "1");
		pageTitle = "http://open.bank.example/wap/pwdedit.php" + TextFormatUtil.buildQueryString(params);
		pageItems.add(new PageItem(getString(R.string.mofifyPwd), R.drawable.me_modify_pwd, WebViewActivity.class, "TOOTHERACTIVITY", true, false).setImageUrl(pageTitle).setShortLine(true));
		pageItems.add(new PageItem(getString(R.string.gestureLock), R.drawable.me_getsure_lock, ModifyGestureLockActivity.class,true,false).setDescription("TOOTHERACTIVITY"));
		pageItems.add(new PageItem(getString(R.string.inviteFriends), R.drawable.me_share,ShareWindow.class, false, true).setDescription("TOOTHERACTIVITY"));
		pageItems.add(new PageItem(getString(R.string.aboutUs), R.drawable.me_about_us, AboutUsActivity.class, false, true).setDescription("TOOTHERACTIVITY"));
		pageItems.add(new PageItem(getString(R.string.multilingual), R.drawable.me_multilingual, LanguageSettingActivity.class, false, true).setDescription("TOOTHERACTIVITY"));
		PageItemListView listArea = new PageItemListView(this, pageItems);
		listArea.setItemClickListener(new MoreItemClickListener(MoreActivity.this));
		itemsContainer.addView(listArea.buildItems());
		logOutButton.setText(getString(R.string.logOff));
	}
	
	final void goToLogin() {
		login(new MoreLogoutTask(this));
	}
	
	/**
	 * The share entry is not an activity, so it opens as a popup anchored to the bottom centre of
	 * base_linearLayout. openGestureLock is set to false until onResume sets it back. Every other
	 * item must be an activity class and is started with title, description and key extras.
	 */
	void openPage(PageItem pageItem) {
		if (pageItem.getPageClz() == ShareWindow.class) {
			GestureLock.openGestureLock = false;
			ShareWindow shareWindow = new ShareWindow(MoreActivity.this, 0);
			shareWindow.setShareContent(this.getString(R.string.shareTitle), this.getString(R.string.shareContent), BitmapUtil.loadBitmap(this, R.drawable.ic_launcher), this.getString(R.string.shareUrl));
			shareWindow.showAtLocation((View) findViewById(R.id.base_linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			Bundle data = new Bundle();
			data.putString(Intent.EXTRA_TITLE, pageItem.getName());
			data.putString(Intent.EXTRA_TEXT, pageItem.getDescription());
			data.putString(Intent.EXTRA_TEMPLATE, pageItem.getKey());

			ActivityNavigator.startActivity(MoreActivity.this, (Class<? extends Activity>)pageItem.getPageClz(), data);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		GestureLock.openGestureLock = true;
		if (AppSession.getInstance().isLoggedIn()) {
			logOutButton.setVisibility(View.VISIBLE);
		} else {
			logOutButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.log_out_btn: //退出登录
				// Confirming goes to MoreLogoutClickListener; cancelling goes to
				// MoreEmptyClickListener.
				new AlertDialog(this).create()
					.setTitle(getString(R.string.friendlyPrompt))
					.setMessage(getString(R.string.logOff) + "？")
					.setPositiveButton(getString(R.string.ok), new MoreLogoutClickListener(this))
					.setNegativeButton(getString(R.string.cancel), new MoreEmptyClickListener(this))
					.show();
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().removeListenerFromAll(changeLanguageListener);
	}
}
