/*
 * List adapter for the rooms on MyAddressActivity. It fills area, address and apply-state text for
 * each row and sorts rows into three view types by apply state. MyAddressSwipeMenuCreator and
 * MyAddressMenuItemClickListener rely on the same numbering.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.text.TextUtils;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.RoomBean;

class MyAddressRoomAdapter extends BaseListAdapter<RoomBean> {
    final MyAddressActivity activity;

    MyAddressRoomAdapter(MyAddressActivity activity, Context context, int layoutRes){
        super(context, layoutRes);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // Android expects getItemViewType to return values from 0 up to this count minus one, so
        // this count must stay in step with the three values returned below.
        return 3;
    }

    /**
     * 0: bound room, 1: application in state one, 2: any other application state.
     */
    @Override
    public int getItemViewType(int position) {
        RoomBean roomBean = getItem(position);
        // An empty state counts as bound, the same as roomStateTwo.
        if(!TextUtils.isEmpty(roomBean.getApplyState(this.activity)) && !this.activity.getString(R.string.roomStateTwo).equals(roomBean.getApplyState(this.activity))){
            if(this.activity.getString(R.string.roomStateOne).equals(roomBean.getApplyState(this.activity))){
                return 1;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public void bindView(ViewHolder holder, RoomBean roomBean) {
        holder.setText(R.id.area_name, roomBean.getAreaName());
        holder.setText(R.id.room_name, roomBean.getRoomAddress());
        holder.setText(R.id.state, roomBean.getApplyState(this.activity));
    }
}
