/*
 * Handles the price panel's confirm button. It reads the begin and end texts, writes a price label
 * on the current title, reports a TypeBean to the select listener and closes the popup.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;

class PriceConfirmClickListener implements OnClickListener {
    final ListDownMenu menu;

    PriceConfirmClickListener(ListDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        String begin = menu.beginEdit.getText().toString();
        String end = menu.endEdit.getText().toString();
        // Both fields empty: only a toast is shown, and the popup stays open.
        if (StringUtil.isEmpty(begin) && StringUtil.isEmpty(end)) {
            DialogUtil.showToast( "请输入价格区间后查询");
        } else {
            if (menu.selectListener != null) {
                if (StringUtil.isEmpty(begin) && StringUtil.isEmpty(end)) {
                    DialogUtil.showToast( "您还没有输入查询的价格区间哟...");
                } else {
                    // Only an end value, e.g. 500, gives the title 500元以下 and a TypeBean named
                    // 500元 carrying the fixed code shown.
                    if (StringUtil.isEmpty(begin) && !StringUtil.isEmpty(end)) {
                        menu.currentMenu.getListTitle().setText(end + "元以下");
                        menu.selectListener.onMenuSelected(new TypeBean("3", "1002", end + "元"),
                                menu.currentMenu.getId());
                    } else if (!StringUtil.isEmpty(begin) && StringUtil.isEmpty(end)) {
                        // Only a begin value, e.g. 100, gives 100元以上 and a TypeBean named 100元.
                        menu.currentMenu.getListTitle().setText(begin + "元以上");
                        menu.selectListener.onMenuSelected(new TypeBean("3", "1009", begin + "元"),
                                menu.currentMenu.getId());
                    } else {
                        // Both filled, e.g. 100 and 500, gives 100-500元 for the title and the
                        // TypeBean name, with an empty code. The texts are used as typed, without
                        // being parsed as numbers.
                        menu.currentMenu.getListTitle().setText(begin + "-" + end + "元");
                        menu.selectListener.onMenuSelected(new TypeBean("3", "", begin + "-" + end + "元"),
                                menu.currentMenu.getId());
                    }
                }
            }
            // Closes even when no listener is set.
            menu.popupWindow.dismiss();
        }
    }
}
