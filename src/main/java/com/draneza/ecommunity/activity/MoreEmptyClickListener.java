/*
 * Click listener that holds a MoreActivity; its onClick is empty, so clicks on its view have no
 * effect.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class MoreEmptyClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreEmptyClickListener(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
