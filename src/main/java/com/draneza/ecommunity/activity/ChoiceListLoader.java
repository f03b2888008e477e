/*
 * Parses the category list response as a JSON object, turns its "data" array into TypeBean objects
 * through JsonBeanParser and hands them to ChoiceListActivity's adapter. parentId "1001" keeps the
 * list in cachedTypes, and any other parentId keeps it in typeList.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 分类列表请求回调
 * 
 */
class ChoiceListLoader extends ResultHandler<String> {

	private final ChoiceListActivity activity;

	ChoiceListLoader(ChoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject json = new JSONObject(response.getData());
			if ("1001".equals(activity.parentId)) {
				activity.cachedTypes = (ArrayList<TypeBean>) JsonBeanParser.parseList(
						TypeBean.class, json.optJSONArray("data"));
				activity.adapter.setData(activity.cachedTypes);
			} else {
				activity.typeList = (ArrayList<TypeBean>) JsonBeanParser.parseList(
						TypeBean.class, json.optJSONArray("data"));
				activity.adapter.setData(activity.typeList);
			}
		} catch (Exception e) {
			// Any exception, such as a body that is not a JSON object, is only printed, and the
			// adapter keeps the data it already had.
			e.printStackTrace();
		}
	}
}
