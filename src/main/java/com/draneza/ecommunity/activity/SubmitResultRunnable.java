/*
 * Turns the submit reply into an InfoActivity page and closes the repair screen. A "message"
 * object whose ec is "0" counts as success. The template is "type_two" unless em mentions
 * verification ("认证"), in which case the returned room is added to the session's bound rooms and
 * "type_one" is used. A verified activity always ends up with "type_one". Any other ec also opens
 * "type_one", marked as success only when em says the bound property already exists.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.json.JsonBeanParser;

import org.json.JSONObject;

class SubmitResultRunnable implements Runnable {
    final SubmitRepairTask task;
    private final JSONObject result;

    SubmitResultRunnable(SubmitRepairTask submitRepairTask, JSONObject jSONObject) {
        this.task = submitRepairTask;
        this.result = jSONObject;
    }

    @Override
    public void run() {
        // The reply must carry a "message" object, because it is read below without a null check.
        JSONObject optJSONObject = this.result.optJSONObject("message");
        if ("0".equals(optJSONObject.optString("ec"))) {
            String optString = optJSONObject.optString("em");
            Bundle bundle = new Bundle();
            bundle.putString("android.intent.extra.TITLE", this.task.activity.getString(R.string.repair));
            bundle.putBoolean("android.intent.extra.TEXT", true);
            if (optString == null || !optString.contains("认证")) {
                bundle.putString("android.intent.extra.TEMPLATE", "type_two");
            } else {
                // The room is added only when the "data" object parses into a RoomBean.
                RoomBean roomBean = JsonBeanParser.parseBean(RoomBean.class, this.result.optJSONObject("data"));
                if (roomBean != null) {
                    AppSession.getInstance().boundRooms.getBoundList().add(roomBean);
                }
                bundle.putString("android.intent.extra.TEMPLATE", "type_one");
            }
            // verified overrides whichever template was chosen above.
            if (this.task.activity.verified) {
                bundle.putString("android.intent.extra.TEMPLATE", "type_one");
            }
            ActivityNavigator.open(this.task.activity, InfoActivity.class, bundle);
            this.task.activity.finish();
            return;
        }
        Bundle bundle2 = new Bundle();
        bundle2.putString("android.intent.extra.TITLE", this.task.activity.getString(R.string.repair));
        bundle2.putString("android.intent.extra.TEMPLATE", "type_one");
        // "绑定房产已存在" (bound property already exists) is reported as success and not as an error.
        if (optJSONObject.optString("em").contains("绑定房产已存在")) {
            bundle2.putBoolean("android.intent.extra.TEXT", true);
            ActivityNavigator.open(this.task.activity, InfoActivity.class, bundle2);
            this.task.activity.finish();
            return;
        } else {
            // Any other error text is shown as a failure page.
            bundle2.putBoolean("android.intent.extra.TEXT", false);
        }
        ActivityNavigator.open(this.task.activity, InfoActivity.class, bundle2);
        this.task.activity.finish();
    }
}
