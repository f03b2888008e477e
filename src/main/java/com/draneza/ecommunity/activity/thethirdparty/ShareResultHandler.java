/*
 * Reports the share window's result to the gate-control page by calling its callbackShareResult
 * JavaScript function with the result string in single quotes. For example, "ok" becomes
 * javascript:callbackShareResult('ok').
 */
package com.draneza.ecommunity.activity.thethirdparty;

import com.draneza.ecommunity.widget.ShareWindow;

class ShareResultHandler implements ShareWindow.ShareCallback{
	
	 final GateControlSystemActivity activity;

	 @Override
	 public void onShareResult(String result)
	 {
	     activity.webView.loadUrl((new StringBuilder()).append("javascript:").append("callbackShareResult").append("('").append(result).append("')").toString());
	 }

	 ShareResultHandler(GateControlSystemActivity gatecontrolsystemactivity){
	     activity = gatecontrolsystemactivity;
	 }

}
