/*
 * Reads the cart counts from a raw JSON response for the goods detail screen. The count field is
 * stored on the activity, and totalCount drives the cart badge in the title view: hidden at zero,
 * otherwise shown with the number.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

/**
 * 商品购物车数量
 */
class GoodsDetailCartCountCallback extends ResultHandler<String>{
final GoodsDetailActivity activity;
	
	GoodsDetailCartCountCallback(GoodsDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void handleSuccess(Response<String> response) {

		try {
			JSONObject json = new JSONObject(response.getData());
			JSONObject data = json.optJSONObject("data");
			// getInt throws JSONException when a key is absent or not a number; the catch below
			// then leaves the badge as it was. A missing totalCount also skips storing count.
			int totalCount = data.getInt("totalCount");
			activity.cartCount = data.getInt("count");

			if (totalCount == 0) {
				activity.titleView.cartBadge.setVisibility(View.GONE);
			} else {
				// Concatenating with an empty string turns the int into the badge text; for
				// example, 3 becomes "3".
				activity.titleView.cartBadge.setText(totalCount + "");
				activity.titleView.cartBadge.setVisibility(View.VISIBLE);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}
}
