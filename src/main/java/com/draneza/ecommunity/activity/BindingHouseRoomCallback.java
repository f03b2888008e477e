/*
 * After a room is submitted for binding, updates the session's cached bound-room data and shows
 * the outcome. A response whose flow is "bound" is added to the bound list and then either shown
 * as a toast or shown on the info page with template type_one. Any other flow goes to the apply
 * list and to the info page with template type_two. The binding activity always finishes
 * afterwards.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;

class BindingHouseRoomCallback extends ResultHandler<RoomBean> {
    final BindingHouseActivity activity;

    BindingHouseRoomCallback(BindingHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<RoomBean> response) {
        // 刷新本地的缓存绑定房屋列表
        if (AppSession.getInstance().boundRooms == null) {
            // The holder is created on first use, so a binding works even when no rooms were
            // cached before.
            AppSession.getInstance().boundRooms = new BoundRoomsBean();
        }
        // Any flow value other than "bound", null included, is treated as a pending application.
        if ("bound".equals(response.getData().getFlow())) {
            // Each list starts with capacity 1 and grows as rooms are added, and existing entries
            // are kept.
            if (AppSession.getInstance().boundRooms.getBoundList() == null) {
                AppSession.getInstance().boundRooms.setBoundList(new ArrayList<RoomBean>(1));
            }
            AppSession.getInstance().boundRooms.getBoundList().add(response.getData());
            // 需要返回结果时,直接弹出提示
            if (activity.returnResult) {
                DialogUtil.showToast(activity.getString(R.string.addRoomSuccess));
            } else { // 否则跳转显示成功的消息页面
                Bundle bundle = new Bundle();
                bundle.putString(Intent.EXTRA_TITLE, activity.getString(R.string.addRoom));
                // Both branches build the same title and flag; only the TEMPLATE value differs,
                // type_one here and type_two for applications.
                bundle.putBoolean(Intent.EXTRA_TEXT, true);
                bundle.putString("android.intent.extra.TEMPLATE", "type_one");
                ActivityNavigator.start(activity, InfoActivity.class, bundle);
            }
        } else {
            if (AppSession.getInstance().boundRooms.getApplyList() == null) {
                AppSession.getInstance().boundRooms.setApplyList(new ArrayList<RoomBean>(1));
            }
            AppSession.getInstance().boundRooms.getApplyList().add(response.getData());
            // 跳转显示成功的消息页面
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TITLE, activity.getString(R.string.addRoom));
            bundle.putBoolean(Intent.EXTRA_TEXT, true);
            bundle.putString("android.intent.extra.TEMPLATE", "type_two");
            ActivityNavigator.start(activity, InfoActivity.class, bundle);
        }
        // finish runs after ActivityNavigator.start, so going back from the info page does not
        // return to this screen.
        activity.finish();
    }

}
