/*
 * Handles taps on a two-level type list. While the activity's parentId is "1001", the tapped type
 * becomes the chosen parent and the list reloads with that parent's entries. Any other parentId
 * means the tap is a second-level pick: the parent and child are merged into one TypeBean,
 * returned under "TYPE_BEAN" with RESULT_OK, and the activity finishes.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.draneza.ecommunity.bean.TypeBean;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceListActivity activity;

    ChoiceItemClickListener(ChoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // A null item is ignored, so taps that have no backing data do nothing.
        TypeBean itemData = (TypeBean) adapter.getItem(position);
        if (itemData == null) {
            return;
        }
        if ("1001".equals(activity.parentId)) {
            activity.selectedType = itemData;
            // The parent's enId becomes the new parentId, so the next tap no longer matches "1001"
            // and takes the result branch.
            activity.parentId = activity.selectedType.getEnId();
            activity.loadData(true, false);
        } else {
            Intent data = new Intent();
            // Relies on selectedType still holding the first-level choice. Its enId and name are
            // kept as the parent half, and the tapped item supplies the child half.
            activity.selectedType = new TypeBean(activity.selectedType.getEnId(), activity.selectedType.getName(), itemData.getEnId(), itemData.getName());
            data.putExtra("TYPE_BEAN", activity.selectedType);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

}
