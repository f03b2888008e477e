/*
 * Builds and sends the repair request off the UI thread and returns the outcome to the UI thread.
 * The form fields, selected room, appointment value and uploaded voice URL go into a parameter
 * map. Up to three Base64 images are added, and identity details are added when a user-rooms
 * fragment exists. A parsed JSON reply goes to SubmitResultRunnable, a timeout shows a toast, and
 * any other failure opens InfoActivity with a failure flag and closes the screen. The loading
 * dialog is dismissed in every case.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.PhotoCache;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

class SubmitRepairTask implements Runnable {
    final RepairUnBindingActivity activity;
    /**
     * Selects the "state" value: "0" when true and "3" when false.
     */
    private final boolean isPhone;

    SubmitRepairTask(RepairUnBindingActivity repairUnBindingActivity, boolean z) {
        this.activity = repairUnBindingActivity;
        this.isPhone = z;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("content", this.activity.contentInput.getText().toString());
        // selectedRoom must be set before this runs, because its address, id, area, flag and
        // company id are all read here.
        hashMap.put("address", this.activity.selectedRoom.getRoomAddress());
        hashMap.put("roomId", this.activity.selectedRoom.getRoomId());
        hashMap.put("phone", this.activity.phoneInput.getText().toString());
        hashMap.put("name", this.activity.nameInput.getText().toString());
        hashMap.put("areaid", this.activity.selectedRoom.getAreaId());
        hashMap.put("flag", this.activity.selectedRoom.getFlag());
        hashMap.put("comId", this.activity.selectedRoom.getCompanyId());
        hashMap.put("appointment", this.activity.timeSpinner.getValue());
        hashMap.put("state", this.isPhone ? "0" : "3");
        hashMap.put("video", this.activity.uploadedVoiceUrl);
        // The "image" flag is "false" when there are no thumbnails and "true" when at least one
        // exists.
        if (PhotoCache.thumbPaths == null || PhotoCache.thumbPaths.size() == 0) {
            hashMap.put("image", "false");
        } else {
            hashMap.put("image", "true");
            // At most three images are sent
            int i = 0;
            // The loop stops at the smaller of the thumbnail count and 3; for example, 5
            // thumbnails produce image1 to image3. imagePaths is indexed alongside thumbPaths, so
            // it must hold at least as many entries.
            while (i < PhotoCache.thumbPaths.size() && i < 3) {
                PhotoCache.cacheImage(PhotoCache.imagePaths.get(i), PhotoCache.thumbPaths.get(i));
                hashMap.put("image" + (i + 1), BitmapUtil.toBase64(PhotoCache.imagePaths.get(i)));
                i++;
            }
        }
        // The photo cache is cleared before the post, so the picked photos are gone whether or not
        // the request succeeds.
        PhotoCache.clear();
        if (this.activity.userRoomsFragment != null) {
            hashMap.put("indentyno", this.activity.userRoomsFragment.getIdCard());
            hashMap.put("mobile", this.activity.userRoomsFragment.getPhone());
            hashMap.put("realName", this.activity.userRoomsFragment.getName());
        }
        try {
            // The post blocks this thread. A reply that is not a JSON object throws and falls into
            // the non-timeout failure branch.
            JSONObject jSONObject = new JSONObject(this.activity.netAction.post("https://service.example/ehome/app/version2-3/savePinCom.do", hashMap));
            this.activity.runOnUiThread(new SubmitResultRunnable(this, jSONObject));
        } catch (Exception e) {
            e.printStackTrace();
            // Only socket or concurrent timeouts show the toast and keep the screen open. Every
            // other exception, including a JSON parse error, ends on the failure page.
            if ((e instanceof SocketTimeoutException) || (e instanceof TimeoutException)) {
                this.activity.runOnUiThread(new TimeoutToastRunnable(this));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("android.intent.extra.TITLE", this.activity.getString(R.string.repair));
                // false in the TEXT extra marks failure, while SubmitResultRunnable puts true
                // there for success.
                bundle.putBoolean("android.intent.extra.TEXT", false);
                bundle.putString("android.intent.extra.TEMPLATE", "type_one");
                bundle.putBoolean("binded", true);
                ActivityNavigator.open(this.activity, InfoActivity.class, bundle);
                this.activity.finish();
            }
        } finally {
            // This dismiss is posted after the result runnable, so the UI thread runs them in that
            // order.
            this.activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
