/*
 * Filters the community list as the user types by passing the whole current text to the activity's
 * filter; only onTextChanged does anything.
 */
package com.draneza.ecommunity.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SelectAttentionCommunityActivity activity;

    SearchTextWatcher(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // This also fires when AreaListCallback clears the search box, so filter("") runs after
        // each list reload.
        this.activity.filter(charSequence.toString());
    }
}
