/*
 * Chrome client for the gate-control WebView that passes page progress and titles on to the
 * activity. Reaching progress 100 calls showLoadState(1002), the same call GateWebViewClient makes
 * in onPageFinished. Each title the page reports replaces the title-bar text.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GateChromeClient extends WebChromeClient{
	
	 final GateControlSystemActivity activity;

	 @Override
	 public void onProgressChanged(WebView view, int progress)
	 {
	     super.onProgressChanged(view, progress);
	     if (100 == progress)
	     {
	         activity.showLoadState(1002);
	     }
	 }

	 @Override
	 public void onReceivedTitle(WebView view, String title)
	 {
	     super.onReceivedTitle(view, title);
	     activity.titleView.setTitle(title);
	 }

	 
	 GateChromeClient(GateControlSystemActivity gatecontrolsystemactivity){
	     activity = gatecontrolsystemactivity;
	 }

}
