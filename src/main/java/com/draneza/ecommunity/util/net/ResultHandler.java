/*
 * Base for handling the result of one request. Subclasses must implement handleSuccess, while
 * failure handling, error logging and progress have defaults that can be overridden.
 */
package com.draneza.ecommunity.util.net;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;

public abstract class ResultHandler<T> {

    /**
     * 请求成功时回调
     */
    protected abstract void handleSuccess(Response<T> response);

    /**
     * 请求失败时回调方法
     * @param response 回调对象
     * @param statusCallback 状态回调，为空时关闭等待框并提示错误信息
     * @param message 等待框提示文字
     * @param dialog 等待框
     */
    protected void handleFailure(Response<T> response, ResultListener statusCallback, String message, Dialog dialog) {
        // With a listener, the failure goes to it as code 1003 with the server message, and
        // nothing is shown here. Without a listener, the dialog is closed if present and the
        // message is shown as a toast.
        if (statusCallback != null) {
            statusCallback.onResult(1003, response.getMessage());
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            DialogUtil.showToast(response.getMessage());
        }
    }

    /**
     * 输出错误信息
     *
     * @param response
     */
    protected void showError(Response<T> response) {
        Logger.error(response.getMessage());
    }

    /**
     * 下载或上传中的回调，可通过重写改方法返回下载和上传的进度
     * @param progress 当前上传或下载的进度
     */
    protected void onProgress(float progress) {
    }
}
