/*
 * Scrolls the province and city list to the first entry under the letter picked on the side bar.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.sortlistview.SideBar;

class SideBarLetterListener implements SideBar.OnLetterChangedListener {

    final ProvinceAndCitySelectActivity activity;

    SideBarLetterListener(ProvinceAndCitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        // -1 means no entry starts with that letter, so the list stays where it is; s must be
        // non-empty for charAt(0).
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
