/*
 * Shows the user's bound rooms on MyAddressActivity. The whole response is stored in the session.
 * A default room, if there is one, fills the header and is taken out of the list, and the adapter
 * gets the rooms that remain. The bound section shows only when rooms remain; with no rooms at
 * all, the screen shows state 1003 and the bind button.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class MyAddressBoundRoomsCallback extends ResultHandler<BoundRoomsBean> {
    final MyAddressActivity activity;

    MyAddressBoundRoomsCallback(MyAddressActivity activity){
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<BoundRoomsBean> response) {
        BoundRoomsBean data = response.getData();
        // MyAddressSetDefaultCallback later reads and updates this session copy when a new default
        // is chosen.
        AppSession.getInstance().boundRooms = data;
        if (data.getRooms().size() > 0) {
            List<RoomBean> rooms = data.getRooms();
            if (data.getDefaultRoom() != null) {
                this.activity.findViewById(R.id.default_house_ll).setVisibility(View.VISIBLE);
                this.activity.defaultRoomAddressText.setText(data.getDefaultRoom().getRoomAddress());
                this.activity.defaultRoomAreaText.setText(data.getDefaultRoom().getAreaName());

                // Only the first room flagged as default is removed. Breaking right after the
                // removal stops the for-each before its iterator moves over the changed list.
                for (RoomBean room : rooms) {
                    if (room.isDefault()) {
                        rooms.remove(room);
                        break;
                    }
                }
            } else {
                this.activity.findViewById(R.id.default_house_ll).setVisibility(View.GONE);
            }
            // For example, with rooms A (default) and B, the header shows A and the list keeps
            // only B, so the section stays visible; with A alone, the list empties and the section
            // is hidden.
            if (rooms.size() == 0) {
                this.activity.findViewById(R.id.binded).setVisibility(View.GONE);
                this.activity.findViewById(R.id.binded_line).setVisibility(View.GONE);
            } else {
                this.activity.findViewById(R.id.binded).setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.binded_line).setVisibility(View.VISIBLE);
            }
            this.activity.roomAdapter.replaceItems(rooms);
        } else {
            this.activity.showLoadState(1003, this.activity.getString(R.string.noBindingRoom));
            this.activity.showBindButton();
        }
    }

    @Override
    protected void handleFailure(Response<BoundRoomsBean> response, ResultListener resultListener, String errorMessage, Dialog dialog) {
        super.handleFailure(response, resultListener, errorMessage, dialog);
    }
}
