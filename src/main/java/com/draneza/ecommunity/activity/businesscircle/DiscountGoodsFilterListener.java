package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;

/**
 * 下拉菜单选择处理
 */
class DiscountGoodsFilterListener implements DoubleDefineDownMenu.OnMenuSelectListener{
    final DiscountGoodsActivity activity;

    DiscountGoodsFilterListener(DiscountGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String pSelectedValue1, String pSelectedValue2, String pSelectedText) {
        // The menu text says which filter changed, and only the second value is kept ("my closest"
        // is known by its label). Text that matches none of the three keeps all keys, but the
        // data still reloads.
        if (activity.getString(R.string.myClosest).equals(pSelectedValue1)) {// 离我最近：值为空，按标签识别
            activity.orderKey = "GPS";
        } else if (activity.getString(R.string.allCategories).equals(pSelectedText)) {// 所有分类
            activity.sortKey = pSelectedValue2;
        } else if (activity.getString(R.string.shippingMethod).equals(pSelectedText)) {// 配送方式
            activity.shippingKey = pSelectedValue2;
        } else if (activity.getString(R.string.intelligentSort).equals(pSelectedText)) {// 智能排序
            activity.orderKey = pSelectedValue2;
        }
        // Any selection restarts at page 0 and reloads.
        activity.pageInfo.setPage(0);
        activity.loadData(true, false);
    }
}
