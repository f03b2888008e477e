/*
 * Handles the server reply to a profile picture change on PersonInfoActivity. On success it parses
 * the reply, stores data.face on the session user, reloads the header image as a circle and
 * refreshes the shown user info. On error it keeps the default error display. Both paths turn
 * GestureLock.openGestureLock back on.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class FaceUpdateCallback extends ResultHandler<String> {

    final PersonInfoActivity activity;

    FaceUpdateCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject json = new JSONObject(response.getData());

            DialogUtil.showToast(activity.getString(R.string.modifySuccess));
            GestureLock.openGestureLock = true;
            AppSession.getInstance().ecommunityUser.setFace(json.optJSONObject("data").optString("face"));
            // The header loads from the session value set just above, with head_iv passed as the
            // drawable resource.
            ImageLoader.loadTransformedImageForActivity(activity, activity.headerView, AppSession.getInstance().ecommunityUser.getFace(), new GlideCircleTransform(activity), R.drawable.head_iv);

            activity.showUserInfo();

        } catch (JSONException e) {
            // A reply that is not valid JSON reaches this point after the toast but before
            // openGestureLock is set, so it only prints a trace and leaves the flag as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void showError(Response<String> response) {
        super.showError(response);
        GestureLock.openGestureLock = true;
    }
}
