/*
 * Listener for the positive button of the publish-error dialog; it reaches the publishing activity
 * through PublishResultRunnable and its PublishTask, then opens BindingHouseActivity.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.activity.BindingHouseActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 跳转到绑定房产管理页面
 * 
 */
class OpenBindingHouseListener implements OnClickListener {
    final PublishResultRunnable owner;

    OpenBindingHouseListener(PublishResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(owner.outer.activity, BindingHouseActivity.class);
    }
}
