/*
 * Reacts to each stage of an APK download made through FileCallBack and drives the shared
 * VersionUtil state. When forceUpdate is set it uses VersionUtil's progress dialog; otherwise it
 * updates a notification with the download percentage. Success and failure both end in
 * handleDownloadedFile, which either launches the installer or reports the failure and cancels the
 * notification.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.util.net.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 版本检测下载文件回调
 */
class ApkDownloadCallBack extends FileCallBack {
    /**
     * Context used to start the install activity and handed to the install notification.
     */
    private final Context context;
    final VersionUtil versionUtil;

    ApkDownloadCallBack(VersionUtil versionUtil, String fileDir, String fileName, Context context) {
        super(fileDir, fileName);
        this.versionUtil = versionUtil;
        this.context = context;
    }

    @Override
    public void onResponse(Object object) {
        File file = (File) object;
        handleDownloadedFile(file);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Only the forced-update path opens a dialog; the optional path shows progress through the
        // notification updated in inProgress.
        if (versionUtil.forceUpdate) {
            versionUtil.showProgressDialog();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (versionUtil.forceUpdate) {
            versionUtil.progressDialog.dismiss();
        }
        // A failure is routed through the null-file branch, which shows the failure toast and
        // cancels the notification.
        handleDownloadedFile(null);
    }

    @Override
    public void inProgress(float progress) {
        // progress is a fraction, so 0.427 becomes 42 after truncation.
        int percent = (int) (progress * 100);
        if (!versionUtil.forceUpdate) {
            versionUtil.showDownloadProgress(percent);
        } else {
            versionUtil.progressDialog.setProgress(percent * 1024 * 1024);
        }
    }

    /**
     * 下载完成后处理，文件为null时提示失败并取消通知
     */
    public void handleDownloadedFile(File file) {
        if (file != null) {
            if (!versionUtil.forceUpdate) {
                versionUtil.showInstallNotification(file, context);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
                versionUtil.progressDialog.dismiss();
                // In the forced-update case the app exits right after handing the APK to the
                // installer.
                MyApplication.getInstance().exitApp();
            }
        } else {
            DialogUtil.showToast("请求服务器失败，请稍后再试！");
            versionUtil.notificationManager.cancel(versionUtil.notificationId);
        }
    }

}
