/*
 * Cancel-button listener for the unfollow dialog built by MyAttentionLongClickListener; its
 * onClick is empty, so the area list stays unchanged.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class MyAttentionCancelListener implements View.OnClickListener {
    final MyAttentionLongClickListener longClickListener;

    MyAttentionCancelListener(MyAttentionLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View view) {
    }
}
