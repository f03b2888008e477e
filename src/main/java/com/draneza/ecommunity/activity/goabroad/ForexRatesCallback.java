/*
 * Handles the rate query that GoAbroadFinancialActivity sends when it opens. The parsed rows
 * become the activity's forexList, which later feeds both list screens. The first row whose code
 * is USD becomes selectedForex and is shown. A non-empty list reports code 1002, and an empty,
 * missing or unparsable list reports 1003.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.ForexBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ForexRatesCallback extends ResultHandler<String> {
	final GoAbroadFinancialActivity activity;

	ForexRatesCallback(GoAbroadFinancialActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {

		try {
			JSONObject jo = new JSONObject(response.getData());    //包裹了一层，取出rows
			activity.forexList = (ArrayList<ForexBean>) JsonBeanParser
					.parseList(
							ForexBean.class,
							jo.optJSONArray("rows"));

			if(activity. forexList != null &&  activity. forexList.size() !=0){
				// 默认选中美元
				for (ForexBean forexBean : activity. forexList) {
					// If no row is USD, selectedForex is left unchanged and nothing is shown.
					// convertAmount then returns early until a currency is picked.
					if(forexBean.getCrrncy().equals("USD")){
						activity.selectedForex = forexBean;
						activity.showSelectedForex();
						break;
					}
				}
				activity.onError(1002);
			}else{
				activity.onError(1003);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activity.onError(1003);
		}

	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener, String msg, Dialog dialog) {
		// Unlike ForexListQueryCallback, no error code is reported here.
		super.handleFailure(response, listener, msg, dialog);

	}
}
