/*
 * Lets a user pick a room without binding it and check whether it has bills. SelectRoomFragment
 * supplies the choice, queryBillInfo asks the server, and updateBillState applies the outcome. A
 * logged-in user with bills goes to the bill list; otherwise the normal view gives way to a
 * message view offering login, products or another room. Opening the bank-card web page sets
 * needRefresh, so the next onResume reloads the user's card info once.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.DiscountGoodsActivity;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.SelectRoomFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.TextFormatUtil;

import java.util.HashMap;

/**
 * 未绑定房间时查询缴费
 */

public class PayUnBindingActivity extends BaseActivity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	SelectRoomFragment selectRoomFragment;
	private View normalView, messageView;
	Button productButton;
	Button bindBankCardButton;
	TextView messageInfo;
	Button selectButton;
	/**
	 * Set just before the bank-card page opens and cleared in onResume after the card request, so
	 * that request runs once per visit.
	 */
	private boolean needRefresh;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_un_binding;
	}
	
	@Override
	protected void initViews23() {
		super.initViews23();
		// Views are looked up here, before initPage, so initPage, onClick and updateBillState can
		// use them.
		normalView = findViewById(R.id.normal);
		messageView = findViewById(R.id.message);
		messageInfo = (TextView) findViewById(R.id.message_info);
		selectButton = (Button) findViewById(R.id.select_action);

		productButton = (Button)findViewById(R.id.to_product);
		bindBankCardButton = (Button)findViewById(R.id.bind_bank_card);


		productButton.setOnClickListener(this);
		bindBankCardButton.setOnClickListener(this);
		findViewById(R.id.btn).setOnClickListener(this);
		findViewById(R.id.select_action).setOnClickListener(this);
		findViewById(R.id.see_other_pay).setOnClickListener(this);
	}
	
	@Override
	protected void initPage(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		initSelectRoomFragment();
		normalView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		titleView.setTitle(getString(R.string.selectRoom));
	}

	private void initSelectRoomFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Reuses a fragment already registered under its tag, as when initPage runs again from
		// see_other_pay; its selections are cleared instead of adding a second copy.
		selectRoomFragment = (SelectRoomFragment) fragmentManager.findFragmentByTag(SelectRoomFragment.class.getSimpleName());
		if (null == selectRoomFragment) {
			selectRoomFragment = new SelectRoomFragment();
			transaction.add(R.id.fl_content, selectRoomFragment, SelectRoomFragment.class.getSimpleName());
		} else {
			selectRoomFragment.clearSelections();
		}
		transaction.commit();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the room fragment regardless of request or result code.
		selectRoomFragment.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn:
			// The query is sent only when the fragment confirms a complete selection.
			if (selectRoomFragment.checkSelection()) {
				RoomBean room = selectRoomFragment.getRoomBean();
				queryBillInfo(room);
			}
			break;
			case R.id.see_other_pay:
				// Re-running initPage resets the screen: selections are cleared and the normal
				// view replaces the message view.
				initPage(null);
				break;
			case R.id.select_action:
			// The same button acts as login when its text contains the login string set by
			// updateBillState; otherwise it returns to room selection.
			if (selectButton.getText().toString().contains(getString(R.string.login))) {
				toLogin(new PayUnBindingCallback(
						PayUnBindingActivity.this));
			} else {
				normalView.setVisibility(View.VISIBLE);
				messageView.setVisibility(View.GONE);
			}
			break;
			case R.id.to_product:
				ActivityNavigator.open(PayUnBindingActivity.this, DiscountGoodsActivity.class);
				break;
			case R.id.bind_bank_card:
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("clientid", AppConfig.CLIENT_ID);
				map.put("userid", AppSession.getInstance().getUserName());
				map.put("accesstoken", AppSession.getInstance().getUserId());
				map.put("devicetype", "1");
				// The query string is appended straight to the page address, and the page opens in
				// WebViewActivity with the bank-card title.
				String result = TextFormatUtil.toQueryString(map);
				String url = "http://openplatform.example/wap/cardmange.php" + result;
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TITLE,
						getString(R.string.myBankCard));
				bundle.putString(Intent.EXTRA_TEXT, url);
				needRefresh = true;
				ActivityNavigator.openWithExtras(PayUnBindingActivity.this,
						WebViewActivity.class, bundle);
				break;
			default:
				break;
		}
	}


	private void queryBillInfo(final RoomBean room) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mark", "0");
		params.put("flag", room.getFlag());
		params.put("roomId", room.getRoomId());
		// Requests page 0 with a single row; the selected room is handed to the callback together
		// with this activity.
		params.put("page", 0);
		params.put("pageSize", "1");
		netAction.requestWithProgress("https://community.example/ehome/app/version2-2/getFeesInfo.do", BillBean.class, params, getString(R.string.requesting),
				new PayUnBindingBillCallback(PayUnBindingActivity.this, room));
	}

	void updateBillState(boolean hasBills, RoomBean room) {
			if(hasBills) {
				// Logged in: the bill list opens with this room and mode "2", and this screen
				// finishes. Guest: the message view asks to log in and the select button becomes
				// the login button.
				if(AppSession.getInstance().isLoggedIn()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable(Intent.EXTRA_TEMPLATE, room);
					bundle.putString(Intent.EXTRA_TEXT, "2");
					ActivityNavigator.openWithExtras(PayUnBindingActivity.this,
							PayUnBindingBillListActivity.class, bundle);
					finish();
				} else {
					normalView.setVisibility(View.GONE);
					messageView.setVisibility(View.VISIBLE);
					bindBankCardButton.setVisibility(View.GONE);
					productButton.setVisibility(View.GONE);
					selectButton.setVisibility(View.VISIBLE);
					findViewById(R.id.see_other_pay).setVisibility(View.GONE);
					messageInfo.setText(getString(R.string.goLoginToPay));
					selectButton.setText(getString(R.string.loginAndRegister));
				}
			} else {
				// No bills: the product and see-other-room buttons are shown, and the login and
				// bank-card buttons are hidden.
				normalView.setVisibility(View.GONE);
				messageView.setVisibility(View.VISIBLE);
				productButton.setVisibility(View.VISIBLE);
				bindBankCardButton.setVisibility(View.GONE);
				selectButton.setVisibility(View.GONE);
				messageInfo.setText(getString(R.string.youSelectRoomNoBill));
				findViewById(R.id.see_other_pay).setVisibility(View.VISIBLE);
			}
	}

	final void requestBankCards() {
		HashMap<String, String> params = new HashMap<String, String>(2);
		params.put("pageno", "1");
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("elecCardFlag", "2");
		params.put("isAllCardNo", "1");
		netAction.request(AppConfig.FIND_USER_INFO_URL,
				params, new PayUnBindingCardCallback(PayUnBindingActivity.this));
	}


	@Override
	protected void onResume() {
		super.onResume();
		if(needRefresh) {
			requestBankCards();
			needRefresh = false;
		}
	}





}
