/*
 * Jumps the community list to the first entry under the side-bar letter the user touches.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.sortlistview.SideBar;

class CommunitySideBarLetterListener implements SideBar.OnLetterChangedListener {
    /**
     * The adapter and list view are read from the activity on every touch, so they must be set
     * before the side bar reports a letter.
     */
    final SelectAttentionCommunityActivity activity;

    CommunitySideBarLetterListener(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    public void onLetterChanged(String str) {
        // Only the first character is used, so str must be non-empty. A result of -1 means no
        // section starts with it, and the list stays where it is.
        int positionForSection = this.activity.sortAdapter.getPositionForSection(str.charAt(0));
        if (positionForSection != -1) {
            this.activity.listView.setSelection(positionForSection);
        }
    }
}
