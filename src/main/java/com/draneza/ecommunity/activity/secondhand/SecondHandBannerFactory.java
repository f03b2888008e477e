/*
 * Banner item factory for the second-hand detail screen. Each create() call goes through
 * createHolder and returns a new BannerImageFactory, so no two banner items share a holder. The
 * stored activity is not read by these methods.
 */
package com.draneza.ecommunity.activity.secondhand;

import com.draneza.ecommunity.widget.bannerview.BannerItemFactory;

class SecondHandBannerFactory implements BannerItemFactory {

    public SecondHandDetailActivity.BannerImageFactory createHolder() {
        return new SecondHandDetailActivity.BannerImageFactory();
    }

    @Override
    public Object create() {
        return createHolder();
    }

    SecondHandBannerFactory(SecondHandDetailActivity secondHandDetailActivity) {
        activity = secondHandDetailActivity;
    }

    final SecondHandDetailActivity activity;
}
