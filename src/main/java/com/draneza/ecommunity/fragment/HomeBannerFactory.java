package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.widget.bannerview.BannerItemFactory;

/**
 * Each create call returns a new BannerHolder. Holders are never reused here.
 */
class HomeBannerFactory implements BannerItemFactory {
    final TabFirstFragment fragment;

    HomeBannerFactory(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object create() {
        return createBannerItem();
    }

    public TabFirstFragment.BannerHolder createBannerItem() {
        return new TabFirstFragment.BannerHolder();
    }
}
