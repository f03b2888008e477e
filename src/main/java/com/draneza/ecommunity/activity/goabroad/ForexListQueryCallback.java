/*
 * Handles the response to the rate request made by GoAbroadForexListActivity. On success it parses
 * the "rows" array into ForexBean objects, stores them as the activity's forexList and rebuilds
 * the list through initAdapter. A JSON error or a failed request reports code 1003 through
 * activity.onError.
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

class ForexListQueryCallback extends ResultHandler<String> {
	final GoAbroadForexListActivity activity;

	ForexListQueryCallback(GoAbroadForexListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		// Code 1002 is reported before parsing, so a JSON failure follows it with 1003.
		activity.onError(1002);
		try {
			JSONObject jo = new JSONObject(response.getData());    //包裹了一层，取出rows
			activity.forexList = (ArrayList<ForexBean>) JsonBeanParser.parseList(ForexBean.class,
					jo.optJSONArray("rows"));
			// The adapter is already set on the ListView, so this refreshes the visible list in
			// place.
			activity.initAdapter();

		} catch (JSONException e) {
			e.printStackTrace();
			activity.onError(1003);
		}

	}

	@Override
	protected void handleFailure(Response<String> response, ResultListener listener, String msg, Dialog dialog) {
		super.handleFailure(response, listener, msg, dialog);
		activity.onError(1003);
	}
}
