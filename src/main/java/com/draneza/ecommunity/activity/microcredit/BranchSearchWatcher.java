/*
 * Feeds each edit of the search field into the activity's filterData, passing the whole current
 * text. The before and after hooks do nothing.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.text.Editable;
import android.text.TextWatcher;

class BranchSearchWatcher implements TextWatcher {
    final SelectBranchActivity activity;

    BranchSearchWatcher(SelectBranchActivity selectBranchActivity) {
        this.activity = selectBranchActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Filtering runs on every change, including the change that empties the field.
        this.activity.filterData(charSequence.toString());
    }
}
