/*
 * A long press on any grid cell puts the photo adapter into delete mode and redraws it.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

class RepairItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final RepairBindingActivity activity;

    RepairItemLongClickListener(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridAdapter.setDeleteMode(true);
        activity.gridAdapter.notifyDataSetChanged();
        // Returning false marks the long press as not handled by this listener.
        return false;
    }
}
