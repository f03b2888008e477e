/*
 * Subclass of the Umeng Weibo share callback activity; onShareArgs ignores its arguments.
 */
package com.draneza.ecommunity.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

    public static void onShareArgs(String[] args) {
    }

}
