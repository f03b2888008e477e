/*
 * Handles a successful submit. It reads the new application id from data.amId, shows the server
 * message, copies the entered contact, phone and count into the activity's MovementBean, and
 * returns the bean under "MOVEMENT_BEAN" as an OK result before closing the form.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Intent;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyQuotaSubmitCallback extends ResultHandler<String> {
    final ApplayQuotaActivity activity;

    ApplyQuotaSubmitCallback(ApplayQuotaActivity applayQuotaActivity) {
        this.activity = applayQuotaActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        String amId;
        // If the reply lacks data or amId, the id becomes null, but the bean is still updated and
        // returned.
        try {
            amId = new JSONObject(response.getData()).getJSONObject("data").getString("amId");
        } catch (JSONException e) {
            e.printStackTrace();
            amId = null;
        }
        DialogUtil.showToast(response.getMessage());
        this.activity.movement.setAmName(this.activity.contactInput.getInputText());
        this.activity.movement.setAmPhone(this.activity.phoneInput.getInputText());
        this.activity.movement.setAmNum(this.activity.joinCountInput.getInputText());
        this.activity.movement.setAmId(amId);
        Intent intent = new Intent();
        intent.putExtra("MOVEMENT_BEAN", this.activity.movement);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
