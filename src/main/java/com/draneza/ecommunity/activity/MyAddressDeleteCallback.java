/*
 * Handles a successful room delete or cancel on MyAddressActivity. It then redraws the list and
 * shows or hides the bound section and its line by how many items remain.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MyAddressDeleteCallback extends ResultHandler<String> {
    final MyAddressActivity activity;
    private final RoomBean room;

    MyAddressDeleteCallback(MyAddressActivity activity, RoomBean room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // A room whose apply state reads as roomStateOne stays in the list with its state set to
        // "3"; any other room leaves the list.
        if (this.activity.getString(R.string.roomStateOne).equals(this.room.getApplyState(this.activity))) {
            this.room.setApplyState("3");
        } else {
            this.activity.roomAdapter.getItems().remove(this.room);
        }
        this.activity.roomAdapter.notifyDataSetChanged();
        // For example, removing the last item hides both the section and its line view.
        if (this.activity.roomAdapter.getItems().size() == 0) {
            this.activity.findViewById(R.id.binded).setVisibility(View.GONE);
            this.activity.findViewById(R.id.binded_line).setVisibility(View.GONE);
        } else {
            this.activity.findViewById(R.id.binded).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.binded_line).setVisibility(View.VISIBLE);
        }
    }
}
