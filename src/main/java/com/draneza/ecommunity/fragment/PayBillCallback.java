/*
 * Handles the response to a bill-payment request and dismisses the progress dialog on both success
 * and error. An empty msgcde or "3800015" means go ahead: with bank cards in "saplist" it opens
 * the paying screen, and without any it opens the bind-card dialog. Any other code shows rtnmsg as
 * a toast, and JSON parse failures are only printed.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.draneza.ecommunity.activity.PayingBillActivity;
import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PayBillCallback extends ResultHandler<String> {

	PayBillCallback(MyBillFragment fragment, Dialog dialog, List bills) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.bills = bills;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		dialog.dismiss();
		try {
			JSONObject object = new JSONObject(response.getData());
			String msgcde = object.optString("msgcde");
			
			if (TextUtils.isEmpty(msgcde) || "3800015".equals(msgcde)) {
				List<BankCardBean> dataList = JsonBeanParser.parseList(BankCardBean.class,
						object.optJSONArray("saplist"));
				// A missing or empty "saplist" both lead to the bind-card dialog.
				if (dataList == null || dataList.size() == 0) {
					DialogUtil.showBindBankCardDialog(fragment.activity);
				} else {
					Bundle data = new Bundle();
					// putSerializable needs the lists to be Serializable at runtime; a list type
					// that is not would make the cast throw ClassCastException.
					data.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) dataList);
					data.putSerializable(Intent.EXTRA_TITLE, (Serializable) bills);
					data.putString(Intent.EXTRA_TEXT, fragment.room.getCompanyName());
					data.putString("payType", "0");
					data.putDouble("totalMoney", fragment.totalAmount);
					// Request code 101 comes back with the paying screen's result to the
					// activity's onActivityResult.
					ActivityNavigator.startActivityForResult(fragment.activity, PayingBillActivity.class, 101, data);
				}
			} else {
				DialogUtil.showToast(object.optString("rtnmsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showError(Response<String> response) {
		// The error path dismisses the dialog too, so it is not left showing, and then toasts the
		// server message.
		dialog.dismiss();
		DialogUtil.showToast(response.getMessage());
	}

	final MyBillFragment fragment;
	private final Dialog dialog;
	private final List bills;

}
