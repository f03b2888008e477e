/*
 * Click listener that finishes the SeeBigImageActivity it was built with, without checking or
 * changing any other state.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SeeBigImageActivity activity;

    CloseClickListener(SeeBigImageActivity seeBigImageActivity) {
        this.activity = seeBigImageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
