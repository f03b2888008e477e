/*
 * Click handler for one branch info row that offers to call the number held in the row's name.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.DialogUtil;

/**
 * 网点信息项监听器
 */
class BankStationItemClickListener implements View.OnClickListener {
    private final PageItem item;

    BankStationItemClickListener(MyBankStationActivity activity, PageItem item) {

        this.activity = activity;
        this.item = item;
    }
    private final MyBankStationActivity activity;
    @Override
    public void onClick(View v) {
        // A row whose name equals the R.string.no placeholder, which BankStationInfoTask uses for
        // empty fields, opens no dialog.
        if (!item.getName().equals(activity.getString(R.string.no))) {
            DialogUtil.showCallPhoneDialog(activity, item.getName());
        }
    }

}
