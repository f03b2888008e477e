/*
 * Supplies the big-image banner with pages. Each call to create builds a new inner
 * BigImagePageFactory bound to this SeeBigImageActivity, so every page gets its own holder.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.bannerview.BannerItemFactory;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

class BannerPageFactory implements BannerItemFactory {
    final SeeBigImageActivity activity;

    BannerPageFactory(SeeBigImageActivity seeBigImageActivity) {
        this.activity = seeBigImageActivity;
    }

    @Override
    public Object create() {
        return createPage();
    }

    public PageAdapter.PageHolder createPage() {
        return this.activity.new BigImagePageFactory();
    }
}
