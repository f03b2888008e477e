/*
 * Subclass of the Umeng WeChat callback activity that adds nothing.
 */
package com.draneza.ecommunity.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
