/*
 * Click listener that opens the system settings screen from a BaseActivity with request code 0.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.view.View;

import com.draneza.ecommunity.R;

class BaseSettingsClickListener implements View.OnClickListener {
    final BaseActivity outerActivity;

    BaseSettingsClickListener(BaseActivity baseActivity) {
        this.outerActivity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        this.outerActivity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        // This runs right after the activity starts, so the push-left animations replace the
        // default transition.
        this.outerActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
