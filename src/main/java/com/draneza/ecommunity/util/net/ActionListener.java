/*
 * Base callback for network results: subclasses must handle success, while the error overloads
 * either report the result's em message on a page or dialog, or only log it.
 */
package com.draneza.ecommunity.util.net;

import android.app.Dialog;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;

/**
 * 描述信息：网络请求响应Listener <br />
 *
 */
public abstract class ActionListener<T> {
	
	/**网络请求成功后处理*/
	protected abstract void onSuccess(BaseResult<T> result);
	
	/**网络请求异常后的处理*/
	protected void onError(BaseResult<T> result,IPageSwitch ips,String msg,Dialog dialog){
		
		// With a page switcher the message is shown through its layout and no toast or dialog
		// dismissal happens.
		if(ips!=null){
			ips.switchLayout(303030, result.getEm());
		}else{
			
			if(dialog!=null){
				dialog.dismiss();
			}
			
			DialogUtil.showToast(result.getEm());
		}
	}
	
	/**网络请求异常后的处理*/
	protected void onError(BaseResult<T> result){
		
		Logger.e(result.getEm());
	}
	
}
