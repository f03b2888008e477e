/*
 * WebViewClient for the gate-control page that turns three special URLs into native actions and
 * leaves all other URLs to default loading. A share URL carries JSON with ec and data fields and
 * opens the share window, loading the image first when one is named. A Bluetooth-send URL stores
 * its payload on the activity and restarts the LE scan. A close URL disconnects the GATT
 * connection. Every finished page sets showLoadState(1002).
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.bean.ShareBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class GateWebViewClient extends WebViewClient{
	
	 final GateControlSystemActivity activity;

	 @Override
	 public void onPageFinished(WebView view, String url)
	 {
	     super.onPageFinished(view, url);
	     activity.showLoadState(1002);
	 }

	@Override
	 public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
	 {
	     // Any SSL error cancels the load rather than proceeding with it.
	     handler.cancel();
	 }

	 @Override
	 public boolean shouldOverrideUrlLoading(WebView view, String url)
	 {
	     if (url != null && url.contains("/html5/shareSocialTerrace.do"))
	     {
	     	// 分享
	         String data = null;
	         try
	         {
	             // The offset is taken from the raw url but applied to the decoded string, so the
	             // two line up only while no percent-escapes appear before "?data=". The value
	             // then starts right after that 6-character marker.
	             data = URLDecoder.decode(url).substring(url.indexOf("?data=") + "?data=".length());
	             JSONObject paramObj;
	             paramObj = new JSONObject(data);
	             // getString throws JSONException when ec is missing. That exception, like
	             // malformed JSON, is caught below, and the URL is still consumed. Only ec "0"
	             // opens the share window.
	             String errorCode = paramObj.getString("ec");
	             if ("0".equals(errorCode))
	             {
	                 ShareBean bean = JsonBeanParser.fromJson(ShareBean.class, paramObj.getJSONObject("data"));
	                 // Without an image URL the dialog opens at once with a null bitmap. Otherwise
	                 // ShareImageCallback opens it after the bitmap has loaded.
	                 if (StringUtil.isEmpty(bean.getImageUrl()))
	                 {
	                     activity.showShareDialog(bean.getTitle(), bean.getContent(), null, bean.getTargetUrl());
	                 } else
	                 {
	                     ImageLoader.loadBitmapForActivityWithCallback(activity, bean.getImageUrl(), new ShareImageCallback(this, bean));
	                 }
	             }
	         }
	         catch (JSONException e)
	         {
	             e.printStackTrace();
	         }
	         return true;
	     }
	     if (url != null && url.contains("/html5/eBluetoothSend.do"))
	     {
	     	// 蓝牙发送数据
	         if (activity.bluetoothAdapter != null)
	         {
	             // Splitting on a literal "?" puts the query in values[1], and removing every
	             // "data=" leaves the raw value: for example "...eBluetoothSend.do?data=A1B2"
	             // stores "A1B2". Without a query, the previous data is kept.
	             String values[] = url.split("\\?");
	             if (values.length > 1)
	             {
	                 System.out.println((new StringBuilder()).append("---------------+").append(values[1].replace("data=", "")).toString());
	                 activity.setData(values[1].replace("data=", ""));
	             }
	             if (android.os.Build.VERSION.SDK_INT >= 18)
	             {
	                 // Stopping first ends any scan already running with this callback before a
	                 // new one starts.
	                 activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
	                 activity.bluetoothAdapter.startLeScan(activity.leScanCallback);
	             } else
	             {
	                 DialogUtil.showToast("本机安卓版本过低不能使用部分门禁功能");
	             }
	         }
	         return true;
	     }
	     if (url != null && url.contains("/html5/eBluetoothClose.do"))
	     {
	     	// 蓝牙关闭连接
	         if (activity.bluetoothGatt != null && activity.bluetoothGatt.connect())
	         {
	             // connect() is called as part of the condition above, and the connection is
	             // dropped only when that call returns true.
	             activity.bluetoothGatt.disconnect();
	         }
	         return true;
	     } else
	     {
	         // Any other URL gets the default WebViewClient handling.
	         return super.shouldOverrideUrlLoading(view, url);
	     }
	 }

	 GateWebViewClient(GateControlSystemActivity gatecontrolsystemactivity){
	     activity = gatecontrolsystemactivity;
	 }

}
