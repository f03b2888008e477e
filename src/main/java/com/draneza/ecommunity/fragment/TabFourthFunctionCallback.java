/*
 * Rebuilds the session's function list from the server reply. Items from group "a" and then group
 * "b" are added in that order, keeping only those whose getIsOrderShow() is true. Failure leaves
 * the stored functions unchanged.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

import org.json.JSONObject;

class TabFourthFunctionCallback extends ResultHandler<String> {
	
	final TabFourthFragment fragment;
	
	
	TabFourthFunctionCallback(TabFourthFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject json = new JSONObject(response.getData());
			JSONObject data = json.optJSONObject("data");
			// Both groups are parsed before the list is cleared. Any exception here, including a
			// missing "data" object leaving data null, therefore leaves AppSession.functions as it
			// was.
			List<FunctionBean> groupA = JsonBeanParser.parseList(FunctionBean.class,
					data.optJSONArray("a"));
			List<FunctionBean> groupB = JsonBeanParser.parseList(FunctionBean.class,
					data.optJSONArray("b"));
			// 如果从服务端拿到数据，更新数据
			AppSession.getInstance().functions.clear();
			// A null group is skipped; e.g. if a has 3 items with 2 flagged and b is absent,
			// functions ends up with those 2.
			if (groupA != null) {
				for (FunctionBean function : groupA) {
					if(function.getIsOrderShow())
						AppSession.getInstance().functions.add(function);
				}
			}
			if (groupB != null) {
				for (FunctionBean function : groupB) {
					if(function.getIsOrderShow())
						AppSession.getInstance().functions.add(function);
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	@Override
	protected void handleFailure(Response<String> response,
			ResultListener resultListener, String errorCode, Dialog dialog) {
	
	}

}
