/*
 * MoreLogoutTask posts this to the UI thread, where it clears the title's right button text and
 * listener.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class MoreLogoutUiRunnable implements Runnable {
    final MoreLogoutTask task;

    MoreLogoutUiRunnable(MoreLogoutTask task){
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.titleView.setRightButton("", (View.OnClickListener) null);
    }
}
