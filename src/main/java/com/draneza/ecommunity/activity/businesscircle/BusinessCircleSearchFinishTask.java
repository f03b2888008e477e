/*
 * Runnable that closes the search screen and sets its exit animation to slide in from the left and
 * out to the right.
 */
package com.draneza.ecommunity.activity.businesscircle;

/**
 * 关闭搜索页面
 */
class BusinessCircleSearchFinishTask implements Runnable {
    final BusinessCircleSearchActivity activity;
    BusinessCircleSearchFinishTask(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        // Called after finish, the order Android needs for the transition to apply to this exit.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
