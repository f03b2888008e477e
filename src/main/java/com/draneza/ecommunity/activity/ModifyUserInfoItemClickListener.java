/*
 * On a tap, reads the SortModel at the tapped position from the activity's sortAdapter and stores
 * its name in selectedName, then calls onNameSelected, so the name is already set when that call
 * runs.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.widget.sortlistview.SortModel;

class ModifyUserInfoItemClickListener implements AdapterView.OnItemClickListener  {
    final ModifyUserInfoActivity activity;

    ModifyUserInfoItemClickListener(ModifyUserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortModel model = (SortModel) this.activity.sortAdapter.getItem(position);
        this.activity.selectedName = model.getName();
        this.activity.onNameSelected();
    }
}
