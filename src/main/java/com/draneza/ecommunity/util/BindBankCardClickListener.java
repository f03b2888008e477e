/*
 * Click handler that opens the bank-card page in WebViewActivity. It builds query parameters from
 * AppConfig and AppSession, appends them to a fixed page address with
 * TextFormatUtil.buildQueryString, and passes the title and the full address as extras.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.WebViewActivity;

import java.util.HashMap;

/**
 * 去绑定银行卡对话框的确定监听器：打开银行卡管理页面
 */
class BindBankCardClickListener implements View.OnClickListener {

	private final Activity activity;

	BindBankCardClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Session values are read at click time, so the address reflects the user logged in when
		// the button is pressed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientid", AppConfig.CLIENT_ID);
		params.put("userid", AppSession.getInstance().getUserName());
		params.put("accesstoken", AppSession.getInstance().getUserId());
		params.put("devicetype", "1");
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TITLE, activity.getString(R.string.myBankCard));
		bundle.putString(Intent.EXTRA_TEXT,
				"https://cards.example/wap/cardmange.php" + TextFormatUtil.buildQueryString(params));
		// -1 requests no result, so the page is started normally.
		ActivityNavigator.start(activity, WebViewActivity.class, -1, bundle);
	}
}
