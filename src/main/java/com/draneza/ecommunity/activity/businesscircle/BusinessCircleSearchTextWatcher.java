/*
 * Reacts to edits in the search box. Clearing the text turns the search button into a cancel
 * button, resets the list and hides it. Any other text turns it back into a search button, shows
 * the list and empties every adapter that exists, so old results are not shown for the new
 * keyword. The empty-result prompt is hidden in both cases.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.ClearEditText;

class BusinessCircleSearchTextWatcher implements ClearEditText.TextChangedListener{
    final BusinessCircleSearchActivity activity;

    BusinessCircleSearchTextWatcher(BusinessCircleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is compared as a String, so only text of length zero counts as cleared.
        if ("".equals(s.toString())) {
            activity.searchButton.setText(activity.getString(R.string.cancel));
            activity.initListView();
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.searchButton.setText(activity.getString(R.string.search_));
            activity.listView.setVisibility(View.VISIBLE);
            // Each adapter stays null until a search of its type has filled it, hence a check
            // before each clear.
            if (activity.goodsAdapter != null)
                activity.goodsAdapter.clear();
            if (activity.shopAdapter != null)
                activity.shopAdapter.clear();
            if (activity.activitiesAdapter != null)
                activity.activitiesAdapter.clear();
            if (activity.otherAdapter != null)
                activity.otherAdapter.clear();

        }
        activity.noResultView.setVisibility(View.GONE);
    }
}
