/*
 * Handles the result of the cart upload in Login.submitShoppingCart. On success it clears the
 * local cart table, and failures fall back to ResultHandler's default handling.
 */
package com.draneza.ecommunity.util.net;

import com.draneza.ecommunity.dao.LocalCarDao;

class LoginResultHandler extends ResultHandler<String> {

    private final LocalCarDao shoppingCart;
    final Login login;

    LoginResultHandler(Login login, LocalCarDao shoppingCart) {
        this.login = login;
        this.shoppingCart = shoppingCart;

    }

    @Override
    protected void handleSuccess(Response<String> response) {
        shoppingCart.deleteAll();
    }
}
