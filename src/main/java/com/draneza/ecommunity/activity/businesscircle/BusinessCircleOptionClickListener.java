/*
 * Opens the left-and-right option screen when an option view is clicked. It passes the code 4002
 * as the title extra and, as the text extra, the description of the PageItem stored in the clicked
 * view's tag.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 选项点击监听器
 */
class BusinessCircleOptionClickListener implements View.OnClickListener {
    final BusinessCircleActivity activity;

    BusinessCircleOptionClickListener(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_TITLE, 4002);
        // The clicked view's tag must hold a PageItem; the cast and getDescription depend on it.
        PageItem tabOptionItem = (PageItem) v.getTag();
        bundle.putString(Intent.EXTRA_TEXT, tabOptionItem.getDescription());
        ActivityNavigator.startActivity(activity, LeftAndRightOptionActivity.class, bundle);
    }
}
