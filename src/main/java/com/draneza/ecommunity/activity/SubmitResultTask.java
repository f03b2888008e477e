/*
 * Turns the parsed repair reply into the result screen on the UI thread. InfoActivity opens with
 * the repair title and a success or failure flag, and the repair screen closes.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;

import org.json.JSONObject;

class SubmitResultTask implements Runnable {

    final RepairSubmitTask task;
    private final JSONObject response;

    SubmitResultTask(RepairSubmitTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        // Success means the message object's ec field is "0"; any other value, including a missing
        // field, takes the failure branch.
        if ("0".equals(response.optJSONObject("message").optString("ec"))) {

            Bundle data = new Bundle();
            data.putString(Intent.EXTRA_TITLE, task.activity.getString(R.string.repair));
            data.putBoolean(Intent.EXTRA_TEXT, true);
            data.putString(Intent.EXTRA_TEMPLATE, "type_one");
            ActivityNavigator.startActivity(task.activity, InfoActivity.class, data);
            task.activity.finish();

        } else {

            Bundle data = new Bundle();
            data.putString(Intent.EXTRA_TITLE, task.activity.getString(R.string.repair));
            data.putBoolean(Intent.EXTRA_TEXT, false);
            data.putString(Intent.EXTRA_TEMPLATE, "type_one");
            // Only the failure bundle carries binded=true, the same bundle RepairSubmitTask builds
            // for other errors.
            data.putBoolean("binded", true);
            ActivityNavigator.startActivity(task.activity, InfoActivity.class, data);
            task.activity.finish();

        }
    }
}
