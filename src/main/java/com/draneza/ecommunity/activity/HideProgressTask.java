/*
 * A Runnable that sets the chat activity's faceView to GONE. It touches a view, so it must run on
 * the UI thread.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class HideProgressTask implements Runnable {
    final ChatActivity activity;

    HideProgressTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.faceView.setVisibility(View.GONE);
    }

}
