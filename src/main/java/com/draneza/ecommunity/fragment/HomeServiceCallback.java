/*
 * Shows or hides the home service block depending on the request result. On success it also keeps
 * the returned bean in the fragment.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.HomeServiceBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class HomeServiceCallback extends ResultHandler<HomeServiceBean> {
    final TabFirstFragment fragment;

    HomeServiceCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<HomeServiceBean> response) {
        fragment.itemView.findViewById(R.id.home_serview_container)
                .setVisibility(View.VISIBLE);
        // homeService is replaced on every success, and the name view shows that bean's name.
        fragment.homeService = response.getData();
        fragment.homeServiceNameView.setText(fragment.homeService.getName());
    }

    @Override
    protected void handleFailure(Response<HomeServiceBean> response, ResultListener listener,
                                 String message, Dialog dialog) {
        // On failure only the container is hidden; homeService keeps any earlier value.
        fragment.itemView.findViewById(R.id.home_serview_container)
                .setVisibility(View.GONE);
    }
}
