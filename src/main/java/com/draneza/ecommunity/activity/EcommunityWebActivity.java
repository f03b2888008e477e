/*
 * Uses the shared webview layout and adds nothing else: initViews only calls the base class and
 * initData is empty.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.R;

public class EcommunityWebActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
