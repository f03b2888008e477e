/*
 * Image-selection callback that sets the confirm button's text to the "finish" string on any item
 * click; the clicked position is not used.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ImageSelectAdapter;

class ImageSelectListener implements ImageSelectAdapter.ItemClickCallback {
    final SelectImageActivity activity;

    ImageSelectListener(SelectImageActivity selectImageActivity) {
        this.activity = selectImageActivity;
    }

    @Override
    public void onItemClick(int i) {
        this.activity.confirmButton.setText(this.activity.getString(R.string.finish));
    }
}
