/*
 * Takes the row picked in the room sheet and stores the matching bound room as the activity's
 * selection, then shows that room's full address in the room field.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.VoteBoundBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class AddressSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    final AddressPickClickListener owner;

    AddressSelectListener(AddressPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int which) {
        // The sheet index is treated as one-based, so which 1 reads boundList element 0.
        owner.activity.selectedRoom = (VoteBoundBean) owner.activity.boundList.get(which - 1);
        owner.activity.roomSelect.setContent(owner.activity.selectedRoom.getFullAddress());
    }

}
