/*
 * Handles taps on the branch picker in two levels. A tap on the first level stores the item's code
 * as the keyword, changes the title and asks the activity to load the branch entries under that
 * code. A tap on the second level stores the item's code and name and returns them to the caller
 * before closing.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.widget.sortlistview.SortModel;

class BranchItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBranchActivity activity;

    BranchItemClickListener(SelectBranchActivity selectBranchActivity) {
        this.activity = selectBranchActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        SortModel sortModel = (SortModel) this.activity.adapter.getItem(i);
        // First level: load the branches of the chosen entry; second level: return the chosen branch
        if (this.activity.selectedIndex == 0) {
            // The level moves to 1 before the load, so the next tap on the newly loaded rows takes
            // the return branch.
            this.activity.selectedIndex = 1;
            this.activity.keyword = sortModel.getCode();
            this.activity.titleView.setTitle("所属机构");
            this.activity.loadAddress("branch", this.activity.keyword);
        } else if (this.activity.selectedIndex == 1) {
            this.activity.selectedIndex = 2;
            this.activity.selectedProvince = sortModel.getCode();
            this.activity.selectedCity = sortModel.getName();
            this.activity.setPageState(1001);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_TEXT, this.activity.selectedProvince);
            intent.putExtra(Intent.EXTRA_TITLE, this.activity.selectedCity);
            // -1 is Activity.RESULT_OK; the code travels as EXTRA_TEXT and the name as
            // EXTRA_TITLE.
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
