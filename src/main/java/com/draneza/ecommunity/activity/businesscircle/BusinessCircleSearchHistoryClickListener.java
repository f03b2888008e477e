/*
 * Re-runs a search from a history entry: the keyword is taken from the clicked view's tag, stored
 * on the activity and loaded as a first page, then copied into the search box.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

/**
 * 搜索历史项点击监听器
 */
class BusinessCircleSearchHistoryClickListener implements View.OnClickListener {
    final BusinessCircleSearchActivity activity;

    BusinessCircleSearchHistoryClickListener(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the keyword String for this entry.
        String key = (String) v.getTag();
        activity.keyword = key;
        activity.loadData(false, false);
        activity.searchEditText.setText(key);
    }
}
