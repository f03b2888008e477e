/*
 * Response handler for MyShoppingCartActivity whose success handler is empty, so the body of a
 * successful response is ignored.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class CartRequestCallback extends ResultHandler<String> {
    final MyShoppingCartActivity activity;

    CartRequestCallback(MyShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> event) {
    }
};
