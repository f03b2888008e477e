/*
 * Opens the repair screen's photo sheet only when the tapped grid position equals the number of
 * cached image paths, which is the cell just after the last image.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.util.PhotoCache;

class AddImageItemClickListener implements AdapterView.OnItemClickListener {
    final RepairUnBindingActivity activity;

    AddImageItemClickListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // For example, with 2 cached images, positions 0 and 1 are images and do nothing here,
        // while tapping position 2 opens the sheet.
        if (i == PhotoCache.imagePaths.size()) {
            this.activity.showPhotoSheet();
        }
    }
}
