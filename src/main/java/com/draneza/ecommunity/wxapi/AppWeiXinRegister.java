/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat OpenSDK API object and
 * registers the app under the fixed app id string.
 */
package com.draneza.ecommunity.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppWeiXinRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent i) {
		// 将该app注册到微信
		IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp("WX_APP_ID");
	}
}
