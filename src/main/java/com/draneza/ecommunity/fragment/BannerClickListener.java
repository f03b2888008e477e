/*
 * Opens the screen a tapped home banner points to, choosing it by the banner's type string; the
 * target activity gets its data through a Bundle passed to ActivityNavigator.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BannerDetailActivity;
import com.draneza.ecommunity.activity.WebViewActivity;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.util.ActivityNavigator;

class BannerClickListener implements View.OnClickListener {
    final TabFirstFragment.BannerHolder holder;
    private final BannerBean banner;
    private final Context context;

    BannerClickListener(TabFirstFragment.BannerHolder holder, BannerBean banner, Context context) {
        this.holder = holder;
        this.banner = banner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // Type "2" opens WebViewActivity, with the detail title string as EXTRA_TITLE and the
        // banner's picLink as EXTRA_TEXT.
        if ("2".equals(banner.getType())) {
            args.putString(Intent.EXTRA_TITLE,
                    context.getString(R.string.detail));
            args.putString(Intent.EXTRA_TEXT, banner.getPicLink());
            ActivityNavigator.startActivity(context, WebViewActivity.class,
                    args);
        } else if (!"0".equals(banner.getType())) {
            args.putSerializable(Intent.EXTRA_TEMPLATE, banner);
            ActivityNavigator.startActivity(context,
                    BannerDetailActivity.class, args);
        }
    }
}
