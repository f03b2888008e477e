/*
 * Opens the fixed travel page in the inherited web view screen by writing its address into the
 * intent.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 出行订票：合作方的网页，首页功能表格在免责声明确认后打开
 */
public class GoWhereActivity extends WebViewActivity {

	static final String GO_WHERE_URL = "https://travel.example/touch/index.html";

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 功能表格传来的 EXTRA_TEXT 是 "goWhere"，网页地址在此给出
		getIntent().putExtra(Intent.EXTRA_TEXT, GO_WHERE_URL);
		super.initData(savedInstanceState);
	}
}
