/*
 * Parses the JSON body of an order-list response and applies it to RightOrderFragment.
 * handleSuccess reads the "data" object and stores its pageInfo on the fragment, then either puts
 * the parsed orders into the adapter or switches the fragment to the empty-order view. showError,
 * a missing "data" object and an empty list all end the same way: setErrorIcon, then onResult with
 * code 1003.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.List;

import org.json.JSONObject;

class RightOrderListCallback extends ResultHandler<String> {

	RightOrderListCallback(RightOrderFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			// Updated before parsing so the time advances even when the body fails to parse.
			fragment.updateRefreshTime();
			// A body that is not a JSON object throws JSONException here and ends in the catch
			// below, with the list and view left as they were.
			JSONObject object = new JSONObject(response.getData());
			JSONObject data = object.optJSONObject("data");
			// A missing "data" object and a null or empty grid both end in the same no-order
			// state.
			if (data == null) {
				fragment.setErrorIcon(R.drawable.icon_order_empty);
				fragment.onResult(1003, fragment.getString(R.string.noOrder));
			} else {
				List<OrderDataBean> orderList = JsonBeanParser.parseList(OrderDataBean.class,
						data.optJSONArray("gridData"));
				// pageInfo is only updated when "data" is present.
				fragment.pageInfo = JsonBeanParser.parseObject(PageInfo.class, data.opt("pageInfo"));
				if (orderList == null || orderList.size() == 0) {
					fragment.setErrorIcon(R.drawable.icon_order_empty);
					fragment.onResult(1003, fragment.getString(R.string.noOrder));
				} else {
					// Code 1002 is reported to the fragment before the orders reach the adapter.
					fragment.onError(1002);
					// isRefresh true appends this page to the items already shown; false replaces
					// them. The flag given at construction decides whether earlier pages stay.
					if (isRefresh) {
						fragment.orderAdapter.addItems(orderList);
					} else {
						fragment.orderAdapter.replaceItems(orderList);
					}
				}
			}
		} catch (Exception e) {
			// Any parse or adapter failure is only printed; nothing tells the fragment that the
			// response was dropped.
			e.printStackTrace();
		}
	}

	@Override
	protected void showError(Response<String> response) {
		// Keeps the default error handling and also shows the no-order view with the server
		// message.
		super.showError(response);
		// The text shown here comes from the response message, not from R.string.noOrder as in
		// handleSuccess.
		fragment.setErrorIcon(R.drawable.icon_order_empty);
		fragment.onResult(1003, response.getMessage());
	}
	


	final RightOrderFragment fragment;
	private final boolean isRefresh;

}
