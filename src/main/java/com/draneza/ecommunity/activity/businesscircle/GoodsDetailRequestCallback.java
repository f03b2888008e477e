/*
 * Receives the goods detail request result and stores the bean on the activity. It then either
 * renders the bean or puts the screen into an error state. On failure it also makes the title bar
 * visible with the generic goods-detail title.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class GoodsDetailRequestCallback extends ResultHandler<GoodsBean> {
	GoodsDetailActivity	activity;

	public GoodsDetailRequestCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<GoodsBean> response) {
		activity.goods = response.getData();
		if (activity.goods != null) {
			// The code passed to onError differs between the found case (1002) and the empty case
			// (1003).
			activity.onError(1002);
			activity.showGoodsDetail();
		} else {
			// A null bean is treated as an error, with the error text set before onError is
			// called.
			activity.setErrorText(activity.getString(R.string.getGoodsDetailError));
			activity.onError(1003);
			activity.titleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleFailure(Response<GoodsBean> response, ResultListener resultListener, String message, Dialog dialog) {
		// Base failure handling runs first, then the title bar is shown and titled, since there is
		// no goods data to fill it.
		super.handleFailure(response, resultListener, message, dialog);
		activity.titleView.setVisibility(View.VISIBLE);
		activity.titleView.setTitle(activity.getString(R.string.goodsDetail));
	}
}
