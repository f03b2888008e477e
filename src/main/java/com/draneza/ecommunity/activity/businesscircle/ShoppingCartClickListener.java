/*
 * Click listener that opens the shopping cart screen from the goods detail activity, through the
 * app's navigator.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class ShoppingCartClickListener implements View.OnClickListener {
	GoodsDetailActivity	activity;

	public ShoppingCartClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.start(activity, MyShoppingCartActivity.class);
	}

}
