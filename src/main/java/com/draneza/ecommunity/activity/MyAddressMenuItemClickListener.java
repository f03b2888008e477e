/*
 * Runs the tapped swipe-menu action for a room in MyAddressActivity. The room's apply state
 * decides which menu MyAddressSwipeMenuCreator gave it. An empty state or roomStateTwo means the
 * two-item menu, where index 0 sets the room as default and index 1 removes it.
 */
package com.draneza.ecommunity.activity;

import android.text.TextUtils;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenu;
import com.draneza.ecommunity.widget.swipemenulistview.SwipeMenuListView;

class MyAddressMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MyAddressActivity activity;

    MyAddressMenuItemClickListener(MyAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        RoomBean roomBean = (RoomBean) this.activity.roomAdapter.getItem(position);
        if(TextUtils.isEmpty(roomBean.getApplyState(this.activity)) || this.activity.getString(R.string.roomStateTwo).equals(roomBean.getApplyState(this.activity))){
            if (index == 0) {// 设为默认
                this.activity.setDefaultRoom(roomBean);
            } else if (1 == index) {// 删除
                this.activity.removeRoom(roomBean);
            }
        }
        else {
            // Other states get a single-item menu, so any tap there removes the room.
            this.activity.removeRoom(roomBean);
        }
    }
}
