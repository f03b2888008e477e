/*
 * Finishes the big-image screen when a page is clicked, reaching the activity through the page
 * holder's activity field.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

class BigImageCloseListener implements View.OnClickListener {
    final SeeBigImageActivity.BigImagePageFactory page;

    BigImageCloseListener(SeeBigImageActivity.BigImagePageFactory bigImagePageFactory) {
        this.page = bigImagePageFactory;
    }

    @Override
    public void onClick(View view) {
        this.page.activity.finish();
    }
}
