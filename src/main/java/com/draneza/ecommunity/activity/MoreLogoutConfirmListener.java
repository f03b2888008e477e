/*
 * Login button listener installed by MoreLogoutClickListener; it reaches MoreActivity through that
 * listener and calls goToLogin on every click.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class MoreLogoutConfirmListener implements View.OnClickListener {
    final MoreLogoutClickListener clickListener;

    MoreLogoutConfirmListener(MoreLogoutClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.activity.goToLogin();
    }
}
