/*
 * Handles message 1001 on the unbinding repair screen. It checks whether selectedRoom is among the
 * session's bound rooms and stores the answer in verified. It then dispatches removeAllPage with a
 * PageItem for the first tab. Other message codes are ignored.
 */
package com.draneza.ecommunity.activity;

import android.os.Handler;
import android.os.Message;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventDispatcher;

import java.util.List;

class RoomRefreshHandler extends Handler {

    final RepairUnBindingActivity activity;

    RoomRefreshHandler(RepairUnBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            List<RoomBean> rooms = AppSession.getInstance().boundRooms.getBoundList();
            // verified starts false, so a null or empty bound list leaves it false.
            activity.verified = false;
            if (rooms != null) {
                for (RoomBean room : rooms) {
                    if (room.getRoomId().equals(activity.selectedRoom.getRoomId())) {
                        activity.verified = true;
                        break;
                    }
                }
            }
            PageItem page = new PageItem(activity.getString(R.string.tabFirstName),
                    TabFirstFragment.class, true);
            // The dispatch happens whatever verified ends up as.
            EventDispatcher.getInstance().dispatch("removeAllPage",
                    new EventDispatcher.EventData(null, page));
        }
    }
}
