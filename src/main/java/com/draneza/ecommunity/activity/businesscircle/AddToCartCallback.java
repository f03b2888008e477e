/*
 * Handles a successful add-to-cart reply on the goods detail screen. It reads the cart count from
 * the JSON "data" field and shows it in the title bar badge, or hides the badge at zero. It then
 * bumps the activity's local counter and shows a success toast.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONObject;

class AddToCartCallback extends ResultHandler<String> {
	GoodsDetailActivity	activity;

	public AddToCartCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			// optInt gives 0 when "data" is missing or not numeric, so such a reply hides the
			// badge.
			int count = new JSONObject(response.getData()).optInt("data");
			if (count == 0) {
				activity.titleView.cartBadge.setVisibility(View.GONE);
			} else {
				activity.titleView.cartBadge.setText(count + "");
				activity.titleView.cartBadge.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the counter and toast run even if parsing the reply
		// failed.
		activity.cartCount++;
		DialogUtil.showToast(activity.getString(R.string.addToCartSuccess));
	}
}
