/*
 * Grid taps on the repair screen: only the cell just after the last photo opens the photo chooser.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.util.PhotoCache;

class RepairItemClickListener implements AdapterView.OnItemClickListener {

    final RepairBindingActivity activity;

    RepairItemClickListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With two photos, positions 0 and 1 are photos and position 2 is that extra cell; taps on
        // photos do nothing.
        if (position == PhotoCache.photoPaths.size()) {
            activity.showPhotoChooser();
        }

    }
}
