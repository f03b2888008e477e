/*
 * Runnable that resets the search screen's list by calling initListView on the activity each time
 * it runs.
 */
package com.draneza.ecommunity.activity.businesscircle;

/**
 * 清除搜索结果
 */
class BusinessCircleSearchClearTask implements Runnable {
    final BusinessCircleSearchActivity activity;
    BusinessCircleSearchClearTask(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initListView();
    }
}
