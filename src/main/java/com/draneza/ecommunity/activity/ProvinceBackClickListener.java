/*
 * Steps the community picker back one level, choosing what to do by the current title text rather
 * than by the level field. On the province title it closes the picker. On the city title it
 * restores the saved province rows, and on any other title it restores the saved city rows. Every
 * back step builds a new SortAdapter, shows the list, hides the empty view and lowers level by
 * one. This keeps AreaItemClickListener reading the next tap at the restored level.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;

class ProvinceBackClickListener implements View.OnClickListener {
    final SelectAttentionCommunityActivity activity;

    ProvinceBackClickListener(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getString(R.string.ecommunistyProvice).equals(this.activity.titleSpinner.titleText.getText().toString())) {
            this.activity.finish();
            this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (this.activity.getString(R.string.ecommunityCity).equals(this.activity.titleSpinner.titleText.getText().toString())) {
            this.activity.titleSpinner.setTitle(this.activity.getString(R.string.ecommunistyProvice));
            this.activity.titleSpinner.leftArrow.setVisibility(View.GONE);
            this.activity.displayModels.clear();
            this.activity.displayModels.addAll(this.activity.provinceModels);
            this.activity.sortAdapter = new SortAdapter(this.activity, this.activity.displayModels);
            this.activity.listView.setAdapter(this.activity.sortAdapter);
            this.activity.sortAdapter.notifyDataSetChanged();
            this.activity.listLayout.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            SelectAttentionCommunityActivity selectAttentionCommunityActivity = this.activity;
            // For example, level 1 becomes 0, so the next tap is read as a province choice again.
            selectAttentionCommunityActivity.level = selectAttentionCommunityActivity.level - 1;
        } else {
            // Community list back to city list: the cached city rows are restored instead of being
            // requested again.
            this.activity.titleSpinner.setTitle(this.activity.getString(R.string.ecommunityCity));
            this.activity.titleSpinner.leftArrow.setVisibility(View.GONE);
            this.activity.displayModels.clear();
            this.activity.displayModels.addAll(this.activity.cityModels);
            this.activity.sortAdapter = new SortAdapter(this.activity, this.activity.cityModels);
            this.activity.listView.setAdapter(this.activity.sortAdapter);
            this.activity.sortAdapter.notifyDataSetChanged();
            this.activity.listLayout.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            SelectAttentionCommunityActivity selectAttentionCommunityActivity2 = this.activity;
            // For example, level 2 becomes 1, so the next tap is read as a city choice.
            selectAttentionCommunityActivity2.level = selectAttentionCommunityActivity2.level - 1;
        }
    }
}
