/*
 * After a successful room request, adds the parsed room to the session's bound rooms. It then
 * opens InfoActivity with request code 102 to show the pay result.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayingBillRoomCallback extends ResultHandler<String> {
    final PayingBillActivity outerActivity;

    PayingBillRoomCallback(PayingBillActivity payingBillActivity) {
        this.outerActivity = payingBillActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            RoomBean room = (RoomBean) JsonBeanParser.parseBean(RoomBean.class, new JSONObject(response.getData()).optJSONObject("data"));
            // A null room is skipped, and the result screen opens either way.
            if (room != null) {
                // The room is appended as returned, with no check for one already in the list.
                AppSession.getInstance().boundRooms.getBoundList().add(room);
            }
            Bundle bundle = new Bundle();
            bundle.putString("android.intent.extra.TITLE", this.outerActivity.getString(R.string.pay_));
            bundle.putBoolean("android.intent.extra.TEXT", true);
            bundle.putString("android.intent.extra.TEMPLATE", "type_one");
            ActivityNavigator.startForResult(this.outerActivity, InfoActivity.class, 102, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
