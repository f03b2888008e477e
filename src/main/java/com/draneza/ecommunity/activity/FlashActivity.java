package com.draneza.ecommunity.activity;

import android.os.Handler;

/**
 * 闪屏页面
 * 
 */
public class FlashActivity extends AbstractCartActivity {

	/**
	 * Set when the login comes from mobile banking. It is passed on to MainActivity.
	 */
	boolean fromZhongyingYiShang;
	Handler handler;

}
