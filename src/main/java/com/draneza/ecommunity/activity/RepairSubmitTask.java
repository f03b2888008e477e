/*
 * Sends the repair report built from the form, the chosen room, the uploaded voice file name and
 * up to three photos, then shows the outcome. UI steps go through runOnUiThread, so the task can
 * run off the main thread. A parsed reply goes to SubmitResultTask, a timeout goes to
 * TimeoutNoticeTask, and any other failure opens the failure InfoActivity screen. In every case,
 * DismissProgressTask closes the loading dialog.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.PhotoCache;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

class RepairSubmitTask implements Runnable {

    final RepairBindingActivity activity;

    RepairSubmitTask(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("content", activity.contentEdit.getText().toString());
        params.put("address", activity.room.getRoomAddress());
        params.put("roomId", activity.room.getRoomId());
        params.put("phone", activity.phoneInput.getText().toString());
        params.put("name", activity.userNameInput.getText().toString());
        params.put("areaid", activity.room.getAreaId());
        params.put("flag", activity.room.getFlag());
        params.put("comId", activity.room.getCompanyId());
        // recordFileName is set by VoiceUploadCallback after a voice upload.
        params.put("video", activity.recordFileName);
        params.put("appointment", activity.timeSpinner.getSelectedValue());
        params.put("state", "0");
        if (PhotoCache.compressedPaths == null || PhotoCache.compressedPaths.size() == 0)
            params.put("image", "false");
        else {
            // The loop stops at the smaller of the list size and 3, e.g. five compressed paths
            // send only image1 to image3.
            params.put("image", "true");
            // 最多上传3张图片
            for (int i = 0; i < PhotoCache.compressedPaths.size() && i < 3; i++) {
                // photoPaths is read by the same index, so it must hold at least as many entries
                // as the loop visits.
                PhotoCache.copyPhoto(PhotoCache.photoPaths.get(i), PhotoCache.compressedPaths.get(i));
                params.put("image" + (i + 1), BitmapUtil.toBase64(PhotoCache.photoPaths.get(i)));
            }
        }
        // The cache is cleared before the request, so the photos are gone whether or not the send
        // succeeds.
        PhotoCache.clear();
        try {
            String url = "https://api.example/ehome/app/version2-3/savePinCom.do";
            String error = activity.netAction.post(url, params);
            // A reply that is not JSON throws here and takes the generic failure path below.
            JSONObject response = new JSONObject(error);

            activity.runOnUiThread(new SubmitResultTask(this, response));
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                // On a timeout the screen stays open and only a notice is shown.
                activity.runOnUiThread(new TimeoutNoticeTask(this));
            } else {
                Bundle data = new Bundle();
                data.putString(Intent.EXTRA_TITLE, activity.getString(R.string.repair));
                data.putBoolean(Intent.EXTRA_TEXT, false);
                data.putString(Intent.EXTRA_TEMPLATE, "type_one");
                data.putBoolean("binded", true);
                ActivityNavigator.startActivity(activity, InfoActivity.class, data);
                activity.finish();
            }
        } finally {
            // Runs after either branch and is queued behind any task posted above it.
            activity.runOnUiThread(new DismissProgressTask(this));
        }
    }
}
