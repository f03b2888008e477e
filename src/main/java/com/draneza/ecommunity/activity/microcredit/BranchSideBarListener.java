/*
 * Scrolls the branch list to the first row of the section that matches the letter touched on the
 * side index bar.
 */
package com.draneza.ecommunity.activity.microcredit;

import com.draneza.ecommunity.widget.sortlistview.SideBar;

class BranchSideBarListener implements SideBar.OnLetterChangedListener {
    final SelectBranchActivity activity;

    BranchSideBarListener(SelectBranchActivity selectBranchActivity) {
        this.activity = selectBranchActivity;
    }

    @Override
    public void onLetterChanged(String str) {
        int positionForSection = this.activity.adapter.getPositionForSection(str.charAt(0));
        // -1 means no row falls under that letter, so the list stays where it is.
        if (positionForSection != -1) {
            this.activity.listView.setSelection(positionForSection);
        }
    }
}
