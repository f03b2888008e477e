/*
 * Loads the category list for the publish screen: the JSON data array is parsed into TypeBean
 * objects and stored as activity.typeList.
 */
package com.draneza.ecommunity.activity.friendscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class TypeListCallback extends ResultHandler<String> {
	
	final PublishFriendsCircleMsgActivity activity;

	TypeListCallback(PublishFriendsCircleMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			JSONArray array = jsonObject.optJSONArray("data");
			this.activity.typeList = JsonBeanParser.parseArray(TypeBean.class,
					array);
			// An empty list still replaces typeList and then triggers showError with code 1003 and
			// the no-sort text; parse errors are only printed.
			if (this.activity.typeList.size() <= 0)
				this.activity.showError(
						1003,
						this.activity
								.getString(R.string.noSort));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
