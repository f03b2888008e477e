package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 * Set-default result. On success the chosen room swaps places with the current default.
 */
class MyAddressSetDefaultCallback extends ResultHandler<String> {
    final MyAddressActivity activity;
    private final RoomBean room;

    MyAddressSetDefaultCallback(MyAddressActivity activity, RoomBean room) {
        this.activity = activity;
        this.room = room;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        DialogUtil.showToast(this.activity.getString(R.string.setDefaultRoomSuccess));
        // The old default has to be read from the session before setDefaultRoom replaces it.
        // Otherwise the new room would be added back into the list.
        this.activity.roomAdapter.getItems().remove(room);
        // The previous default, if any, goes to the end of the list, not to the chosen room's old
        // position.
        if (AppSession.getInstance().boundRooms.getDefaultRoom() != null) {
            this.activity.roomAdapter.getItems().add(AppSession.getInstance().boundRooms.getDefaultRoom());
        }
        AppSession.getInstance().boundRooms.setDefaultRoom(room);
        this.activity.roomAdapter.notifyDataSetChanged();
        // The header is hidden when the load found no bound room, as with only an approved application.
        this.activity.findViewById(R.id.default_house_ll).setVisibility(View.VISIBLE);
        this.activity.defaultRoomAddressText.setText(room.getRoomAddress());
        this.activity.defaultRoomAreaText.setText(room.getAreaName());
    }
}
