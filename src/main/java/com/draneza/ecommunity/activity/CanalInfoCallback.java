/*
 * Fills CommunityContentCanalActivity from a successful AreaBean response. Address, contact person
 * and phone become three PageItem rows, which PageItemListView turns into the view placed in
 * containerLayout. Company name and introduction go to their own views, and any empty field shows
 * the R.string.no text instead. An empty merchant number reveals the prompt view and disables and
 * greys the pay button. Null data sets an error text and passes 1003 to onError, otherwise onError
 * gets 1002.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AreaBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.PageItemListView;

/**
 * 通道信息回调
 * 
 */
class CanalInfoCallback extends ResultHandler<AreaBean> {

	private final CommunityContentCanalActivity activity;

	CanalInfoCallback(CommunityContentCanalActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<AreaBean> response) {
		AreaBean data = response.getData();
		if (data != null) {
			String merchantNo = data.getMerchantNo();
			String address = StringUtil.isEmpty(data.getCompanyAddress()) ? activity.getString(R.string.no)
					: data.getCompanyAddress();
			// A filled contact gets the contactPerson_ label in brackets, so contact "X" becomes
			// "X (label)".
			String contactPerson = StringUtil.isEmpty(data.getContact()) ? activity.getString(R.string.no)
					: data.getContact() + " ("
							+ activity.getString(R.string.contactPerson_) + ")";
			String contactWay = StringUtil.isEmpty(data.getPhone()) ? activity.getString(R.string.no)
					: data.getPhone();
			// pageItems is cleared first, so a repeated response does not repeat the rows.
			activity.pageItems.clear();
			activity.pageItems
					.add(new PageItem(address, R.drawable.icon_address, null,
							false, false).setShortLine(true));
			activity.pageItems.add(new PageItem(contactPerson,
					R.drawable.icon_user_header, null, false, false)
					.setShortLine(true));
			// The phone row carries the description "CALLMOBILE" and keeps the normal divider,
			// while the two rows above use the short line.
			activity.pageItems.add(new PageItem(contactWay,
					R.drawable.btn_blue_tel, null, false, false)
					.setDescription("CALLMOBILE"));
			PageItemListView itemList = new PageItemListView(activity,
					activity.pageItems);
			// Old item views are removed before the new list view is added, so a second response
			// replaces the rows instead of stacking them.
			activity.containerLayout.removeAllViews();
			activity.containerLayout.addView(itemList.buildItems());
			activity.companyNameView
					.setText(StringUtil.isEmpty(data.getCompanyName()) ? activity.getString(R.string.no)
							: data.getCompanyName());
			activity.introduceView
					.setContent(StringUtil.isEmpty(data.getCompanyIntroduce()) ? activity.getString(R.string.no)
							: TextFormatUtil.formatText(data.getCompanyIntroduce()));
			/** 当商户没开通银行卡缴费通道功能时，禁用缴费按钮 */
			if (StringUtil.isEmpty(merchantNo)) {
				activity.findViewById(R.id.promp).setVisibility(View.VISIBLE);
				Button button = (Button) activity.findViewById(R.id.pay_btn);
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.btn_gray);
			}
			activity.onError(1002);
		} else {
			activity.setErrorText(activity
					.getString(R.string.getContentCanalError));
			activity.onError(1003);
		}
	}
}
