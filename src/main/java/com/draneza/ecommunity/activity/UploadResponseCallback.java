/*
 * Handles the voice-recording upload. A response stores the returned "recordFile" URL on the
 * activity and sets voiceUploading. Progress of 1.0 swaps the upload indicator for the delete
 * button. An error restores the recording controls, clears voiceUploading and shows a retry toast.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.net.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback extends StringCallback {
    final RepairUnBindingActivity activity;

    UploadResponseCallback(RepairUnBindingActivity repairUnBindingActivity) {
        this.activity = repairUnBindingActivity;
    }

    @Override
    public void onResponse(Object obj) {
        String str = (String) obj;
        parseRecordResult(str);
    }

    @Override
    public void inProgress(float f) {
        super.inProgress(f);
        // The comparison is exact, so only a progress value of exactly 1 switches the views.
        if (((double) f) == 1.0d) {
            this.activity.recordDeleteButton.setVisibility(View.VISIBLE);
            this.activity.recordUploadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Call call, Exception exc) {
        this.activity.recordContainer.setVisibility(View.VISIBLE);
        this.activity.recordAfterContainer.setVisibility(View.GONE);
        this.activity.voiceUploading = false;
        DialogUtil.showToast("语音上传失败，请重新录入");
    }

    public void parseRecordResult(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString yields an empty string when the key is missing, and voiceUploading still
            // becomes true in that case. SubmitRepairTask sends this value as the "video" field.
            this.activity.uploadedVoiceUrl = jSONObject.optString("recordFile");
            this.activity.voiceUploading = true;
        } catch (JSONException e) {
            // A parse failure only shows a toast; uploadedVoiceUrl and voiceUploading keep their
            // earlier values.
            DialogUtil.showToast("文件上传后返回结果解析失败");
            e.printStackTrace();
        }
        // The raw response is logged whether or not parsing succeeded.
        Logger.info("======response 123 =" + str);
    }
}
