/*
 * Handles the server reply for paying one apartment bill. It dismisses the progress dialog and
 * reads the result code. It then either toasts the server message, prompts the user to bind a bank
 * card, or opens PayingBillActivity with the card list and the bill. The dialog and the bill are
 * fixed per request at construction.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.draneza.ecommunity.activity.PayingBillActivity;
import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.bean.ForeignApartmentCostBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApartmentPayCallback extends ResultHandler<String> {

	final ForeignApartmentFragment fragment;
	private final Dialog dialog;
	private final ForeignApartmentCostBean cost;

	ApartmentPayCallback(ForeignApartmentFragment fragment, Dialog dialog,
			ForeignApartmentCostBean cost) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.cost = cost;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		// Dismissed before parsing, so the dialog closes even when the JSON cannot be read.
		dialog.dismiss();
		try {
			JSONObject json = new JSONObject(response.getData());
			String msgcde = json.optString("msgcde");
			// A non-empty msgcde other than "3800015" is shown as a toast. That code, or an
			// empty msgcde, goes on to card handling.
			if (!TextUtils.isEmpty(msgcde) && !"3800015".equals(msgcde)) {
				DialogUtil.showToast(json.optString("rtnmsg"));
			} else {
				// 获取缴费类型账单的银行卡信息集合
				List<BankCardBean> cardList = JsonBeanParser.parseList(
						BankCardBean.class, json.optJSONArray("saplist"));
				if (cardList == null || cardList.size() == 0) {
					// 如果银行卡信息集合为 0 ，提示用户绑定银行卡
					DialogUtil.showBindBankCardDialog(fragment.activity);
				} else {
					// 绑定了银行卡的用户，跳转到缴费界面，并传递所获取的数据信息
					Bundle args = new Bundle();
					// The bundle carries the card list under EXTRA_TEMPLATE, the bill under
					// EXTRA_TITLE and the string "2" under "payType"; the cast requires the parsed
					// list to be Serializable.
					args.putSerializable(Intent.EXTRA_TEMPLATE,
							(Serializable) cardList);
					args.putSerializable(Intent.EXTRA_TITLE, cost);
					args.putString("payType", "2");
					ActivityNavigator.navigate(fragment.activity,
							PayingBillActivity.class, 101, args);
				}
			}
		} catch (JSONException e) {
			// A reply that cannot be parsed is only logged; the dialog is already gone and the
			// user sees no message.
			e.printStackTrace();
		}
	}

	@Override
	protected void showError(Response<String> response) {
		// Errors also close the dialog, then toast the response message.
		dialog.dismiss();
		DialogUtil.showToast(response.getMessage());
	}

}
