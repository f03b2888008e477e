/*
 * Receives Umeng share results for a ShareWindow. Success and error each show a toast naming the
 * platform. When a ShareCallback is set, each also passes it a JSON string that JsonBeanParser
 * builds from an ec/em map.
 */
package com.draneza.ecommunity.widget;

import android.widget.Toast;

import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

class ShareListener implements UMShareListener {
	   @Override
	   public void onResult(SHARE_MEDIA platform) {
	    Toast.makeText(owner.context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
	    if(owner.callback!=null){
	        HashMap<String,String> retMap=new HashMap<String,String>();
	        // ec is "0" here and "1" in onError, so the callback can tell the two apart by that
	        // key alone.
	        retMap.put("ec","0");
	        retMap.put("em","分享成功");
	        owner.callback.onShareResult(JsonBeanParser.toJson(retMap));
	    }
	   }

	   @Override
	   public void onError(SHARE_MEDIA platform, Throwable t) {
	    Toast.makeText(owner.context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        if(owner.callback!=null){
	        HashMap<String,String> retMap=new HashMap<String,String>();
	        retMap.put("ec","1");
	        retMap.put("em","分享失败");
	        owner.callback.onShareResult(JsonBeanParser.toJson(retMap));
        }
	   }

	   @Override
	   public void onCancel(SHARE_MEDIA platform) {
	   }

	final ShareWindow owner;
	ShareListener(ShareWindow shareWindow){
		owner=shareWindow;
	}

	  }
