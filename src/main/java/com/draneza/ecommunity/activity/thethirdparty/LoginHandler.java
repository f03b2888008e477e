/*
 * Receives login results for GateControlSystemActivity and reports them to the page by running
 * JavaScript in its WebView. Message 100 first dispatches "removeAllPage" for the first tab, then
 * builds the user's parameters and calls loginSuccess. Message 101 builds an empty,
 * unauthenticated parameter set and calls loginFail. Any other what value is ignored.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.os.Handler;
import android.os.Message;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.json.JsonBeanParser;

class LoginHandler extends Handler{
	 
	 final GateControlSystemActivity activity;
	 
	 LoginHandler(GateControlSystemActivity gatecontrolsystemactivity)
	 {
	     activity = gatecontrolsystemactivity;
	 }

	 @Override
	 public void handleMessage(Message msg)
	 {
	     // A new bean is filled for every message, so no values carry over between calls.
	     OtherShopParamsBean otherShopParamsBean = new OtherShopParamsBean();
	     switch (msg.what)
	     {
	     case 100:
	         PageItem pageitem = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
	         EventBus.EventData eventdata = new EventBus.EventData(null, pageitem);
	         EventBus.getInstance().dispatch("removeAllPage", eventdata);
	         otherShopParamsBean.setId(AppSession.getInstance().ecommunityUser.getId());
	         otherShopParamsBean.setName(AppSession.getInstance().getUserName());
	         otherShopParamsBean.setEc("0");
	         otherShopParamsBean.setEm("登录成功");
	         String pwd;
	         // Computed the same way as the password in initWebView, from the user id plus the
	         // activity's salt. The same value then fills both pwd and checknum.
	         pwd = activity.encryptor.encrypt((AppSession.getInstance().ecommunityUser.getId() + activity.salt).getBytes());
	         otherShopParamsBean.setPwd(pwd);
	         otherShopParamsBean.setChecknum(pwd);
	         // As in initWebView, authentication is "0" only when a room is bound in the attention
	         // area.
	         otherShopParamsBean.setAreaId(AppSession.getInstance().getAttentionArea().getId());
	         if(AppSession.getInstance().isRoomBound(AppSession.getInstance().getAttentionArea()))
	         {
	             otherShopParamsBean.setAuthentication("0");
	         } else
	         {
	             otherShopParamsBean.setAuthentication("1");
	         }
	         // The JSON is wrapped in single quotes, producing a call of the form
	         // loginSuccess('{...}') that hands the page one string argument.
	         activity.webView.loadUrl((new StringBuilder()).append("javascript:").append("loginSuccess").append("('").append(JsonBeanParser.toJson(otherShopParamsBean)).append("');").toString());
	         break;

	     case 101:
	         otherShopParamsBean.setEc("1");
	         otherShopParamsBean.setEm("登录失败");
	         otherShopParamsBean.setId("");
	         otherShopParamsBean.setName("");
	         otherShopParamsBean.setPwd("");
	         otherShopParamsBean.setChecknum("");
	         otherShopParamsBean.setAuthentication("1");
	         // The area id is sent even on failure, so getAttentionArea() must return an area when
	         // no user is logged in.
	         otherShopParamsBean.setAreaId(AppSession.getInstance().getAttentionArea().getId());
	         activity.webView.loadUrl((new StringBuilder()).append("javascript:").append("loginFail").append("('").append(JsonBeanParser.toJson(otherShopParamsBean)).append("');").toString());
	         break;
	     }
	 }


}
