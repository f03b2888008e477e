/*
 * Long-pressing any grid item switches the repair screen's image grid adapter into delete mode and
 * redraws the grid.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RepairUnBindingActivity activity;

    ItemLongClickListener(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.gridAdapter.setDeleteMode(true);
        this.activity.gridAdapter.notifyDataSetChanged();
        // Returning false marks the long press as not consumed.
        return false;
    }
}
