/*
 * Passes the search box text to ProvinceAndCitySelectActivity so the list narrows as the user
 * types; only onTextChanged acts, and the other two callbacks are empty.
 */
package com.draneza.ecommunity.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CitySearchWatcher implements TextWatcher {

    final ProvinceAndCitySelectActivity activity;

    CitySearchWatcher(ProvinceAndCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is sent on each change, not just the inserted characters, so
        // filterCities gets the full query every time.
        activity.filterCities(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
