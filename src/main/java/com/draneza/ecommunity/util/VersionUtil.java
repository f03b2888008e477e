/*
 * Drives an app update flow through the hosting BaseActivity's netAction and several callback
 * classes. checkUpdate asks the server for version info, showUpdateDialog offers the update,
 * requestDownloadUrl fetches the download address, and downloadApk saves the file with OkHttp.
 * Download progress and the install prompt share one notification id, so each post replaces the
 * previous one. Wherever a request is sent, the context must be a BaseActivity because it is cast.
 */
package com.draneza.ecommunity.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.VersionInfo;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.CommonProgressDialog;

import java.io.File;
import java.util.HashMap;

public class VersionUtil {
	public VersionUtil(Context c){
		this.context=c;
		notificationManager=(NotificationManager) MyApplication.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
	}
	CommonProgressDialog progressDialog;
	Context context;
	int notificationId = 101010;
	public NotificationManager notificationManager;
	boolean forceUpdate;
	/**
	 * The more flag is only passed on to VersionCheckCallback, which also receives this instance
	 * to act on the result.
	 */
	public void checkUpdate(final  boolean more) {
		
		HashMap<String, String> param = new HashMap<>();
		param.put("clientkey", AppConfig.CLIENT_ID);
		
		
		// 普通GET请求，由VersionCheckCallback解析VersionInfo并比较版本
		((BaseActivity) context).netAction.sendTypedRequest(3002, "http://update.example/interFace/getAppUpdate.php",
				param, new VersionCheckCallback(this, more));

	}

	final void showUpdateDialog(final VersionInfo info,final Context context,boolean isForce) {
		this.forceUpdate=isForce;
		String updateMsg = "快更新吧，e社区生活通出新版本了哦！";
		// The server's new-function text replaces the fixed message whenever it is non-empty.
		if (!TextUtils.isEmpty(info.getNew_function())) {
			updateMsg = info.getNew_function();
		}
		AlertDialog ad = new AlertDialog(context)
				.create()
				.setTitle("更新提示")
				.setMessageWithGravity(updateMsg, Gravity.LEFT)
				.setPositiveButton("确认",new UpdateClickListener(this, info, context));
		// A forced update can't be dismissed: the dialog is made non-cancelable and gets no
		// negative button.
		if(forceUpdate){
			ad.setCancelable(false);
		}else{
			ad.setNegativeButton("暂不更新", new NoOpClickListener(this));
		}
		   ad.show();
	}
	
void requestDownloadUrl(final VersionInfo info,final Context context) {

		((BaseActivity) context).netAction.sendTypedRequest(3002, info.getAppurl(), null, new UpdateUrlCallback(VersionUtil.this,context));
	}

/**
 * The file name passed on keeps its leading slash; for example, a URL ending in /app.apk gives
 * "/app.apk".
 */
void downloadApk(String url, Context context) {
	// 下载到外部存储根目录，文件名取自地址最后一段
	OkHttpUtils.get().url(url).build()
			.execute(new ApkDownloadCallBack(this, Environment.getExternalStorageDirectory().getAbsolutePath(),
					url.substring(url.lastIndexOf("/"), url.length()), context));
}
	
void showInstallNotification(File apk,Context context){
	NotificationCompat.Builder builder = new NotificationCompat.Builder(
			MyApplication.getInstance());
	builder.setWhen(System.currentTimeMillis());
	builder.setAutoCancel(true);
	builder.setContentTitle("下载完成");
	builder.setContentText("点击安装");
	builder.setTicker("下载完成！");
	builder.setSmallIcon(R.drawable.ic_launcher);
	Intent intent = new Intent();
	// The new-task flag lets the installer activity start from the notification, outside any
	// existing activity task.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setAction(Intent.ACTION_VIEW);
	intent.setDataAndType(Uri.fromFile(apk),
			"application/vnd.android.package-archive");
	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
			intent, PendingIntent.FLAG_IMMUTABLE);
	builder.setContentIntent(pendingIntent);
	// Reusing notificationId replaces the download-progress notification with this install prompt.
	notificationManager.notify(notificationId, builder.build());
}

private PendingIntent createPendingIntent(int flags) {
	return PendingIntent.getActivity(MyApplication.getInstance(), 1,
			new Intent(), flags);
}

final void showDownloadProgress(int progress) {
	NotificationCompat.Builder builder = new NotificationCompat.Builder(
			MyApplication.getInstance());
	builder.setWhen(System.currentTimeMillis());
	builder.setSmallIcon(R.drawable.ic_launcher);
	builder.setAutoCancel(false);
	// The content intent wraps an empty Intent with request code 1.
	builder.setContentIntent(createPendingIntent(PendingIntent.FLAG_IMMUTABLE));
	builder.setOngoing(false);
	builder.setContentTitle("等待下载").setContentText("进度:" + progress + "%").setTicker("开始下载");
	// Progress is a percentage on a determinate bar out of 100; for example, 40 fills 40% of the
	// bar and shows 40% in the text.
	builder.setProgress(100, progress, false);

	notificationManager.notify(notificationId, builder.build());
}

final void showProgressDialog() {
	// Each call creates a new dialog and overwrites the progressDialog field.
	progressDialog = new CommonProgressDialog(context);
	progressDialog.setMessage("正在下载");
	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	progressDialog.show();
	progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT);
	// The maximum is 104857600 (100 × 1024 × 1024), a much larger scale than the notification's
	// 0–100.
	progressDialog.setMax(100 * 1024 * 1024);
	progressDialog.setProgress(0);

}

/** Compares version names part by part, numerically where both parts are numbers. */
public static int compareVersions(String a, String b) {
	// Parts are compared in order, and missing trailing parts count as "0". For example, "1.10" vs
	// "1.9" is positive since 10 > 9, and "1.0" vs "1" is 0.
	String[] x = a.split("\\."), y = b.split("\\.");
	for (int i = 0; i < Math.max(x.length, y.length); i++) {
		String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
		int c;
		try {
			c = Long.valueOf(p.trim()).compareTo(Long.valueOf(q.trim()));
		} catch (NumberFormatException e) {
			// If either part isn't a whole number, the two parts are compared as text instead; for
			// example, "2a" vs "10" is positive because '2' sorts after '1'.
			c = p.compareTo(q);
		}
		if (c != 0) {
			return c;
		}
	}
	return 0;
}

}
