/*
 * A click handler whose onClick does nothing; the activity passed in is only stored.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

/**
 * Title: OrderConventionEmptyClickListener.
 * <br>
 * 不做任何处理的点击监听器
 */
class OrderConventionEmptyClickListener implements View.OnClickListener {

    OrderConventionEmptyClickListener(MyOrderConventionDetailActivity activity) {
        this.activity = activity;
    }
	final MyOrderConventionDetailActivity activity;
    @Override
    public void onClick(View v) {
    }

}
