/*
 * Updates RepairBindingActivity's record state and controls from the voice upload callbacks.
 * onResponse casts the reply to a String for parseRecordFile, which stores recordFile and sets
 * isUploading. RepairSubmitTask later sends recordFileName as the video parameter. inProgress
 * swaps the upload control for the delete one at full progress, and onError clears isUploading.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.LogUtil;
import com.draneza.ecommunity.util.net.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the voice file upload. A reply keeps recordFileName for the repair submission, and an error
 * shows the record controls again.
 */
class VoiceUploadCallback extends StringCallback {

    final RepairBindingActivity activity;

    VoiceUploadCallback(RepairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        parseRecordFile(response);
    }

    public void parseRecordFile(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply without recordFile still parses and still sets isUploading.
            activity.recordFileName = json.optString("recordFile");
            activity.isUploading = true;

        } catch (JSONException e) {
            // On a parse failure, recordFileName and isUploading keep their old values; the log
            // line below runs either way.
            DialogUtil.showToast(
                    "文件上传后返回结果解析失败");
            e.printStackTrace();
        }
        LogUtil.info("======response 123 =" + response);

    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
        // This is an exact comparison, so the controls swap only when progress is exactly 1, not
        // for values just below it.
        if (progress == 1) {
            activity.recordDeleteBtn.setVisibility(View.VISIBLE);
            activity.recordUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.recordContainer.setVisibility(View.VISIBLE);
        activity.recordAfterContainer.setVisibility(View.GONE);
        activity.isUploading = false;
        DialogUtil.showToast("语音上传失败，" + "请重新录入");
    }
}
