/*
 * Passes home advert data to TabFirstFragment.showBanners after both a successful and a failed
 * request.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.AdvertBean;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class HomeAdvertCallback extends ResultHandler<AdvertBean> {
    final TabFirstFragment fragment;

    HomeAdvertCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<AdvertBean> response) {
        fragment.showBanners(response.getData());
    }

    @Override
    protected void handleFailure(Response<AdvertBean> response, ResultListener listener, String message,
                                 Dialog dialog) {
        // On failure, a new AdvertBean holding an empty BannerBean as its area advert is shown
        // instead, so showBanners still receives a bean with an area advert rather than nothing.
        AdvertBean advertBean = new AdvertBean();
        advertBean.setAreaAdver(new BannerBean());
        fragment.showBanners(advertBean);
    }
}
