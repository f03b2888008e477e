/*
 * Starts activities for the app. Every public start, open, navigate and forResult variant forwards
 * to start(Context, Class, int, Bundle). That method builds an explicit Intent and passes it to
 * the private start, which attaches the extras and picks how to launch. A request code of 0 or
 * more from an Activity launches for a result; NO_RESULT or any negative code starts normally.
 * handleNetCallback registers a login callback before opening LoginActivity, backToTabFirst posts
 * a removeAllPage event, and openAreaSwitchWidthRequestCode opens the community picker with a
 * parsed request code.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.net.SimpleCallback;

/**
 * 界面跳转工具类
 * <p>
 * 所有跳转都由同一个start实现完成；其余方法是调用处使用的别名。
 */
public class ActivityNavigator {

	/** 不需要返回结果 */
	private static final int NO_RESULT = -1;
	/**
	 * 启动界面
	 * 
	 * @param requestCode
	 *            大于等于0时以startActivityForResult启动（context须为Activity）
	 * @param extras
	 *            不为空时作为Intent的附加数据
	 */
	public static void start(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, new Intent(context, cls), requestCode, extras);
	}

	/**
	 * Extras are copied into the Intent before launch. With a non-Activity context the requestCode
	 * is ignored entirely, so no result can ever be delivered in that case.
	 */
	private static void start(Context context, Intent intent, int requestCode, Bundle extras) {
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (context instanceof Activity) {
			if (requestCode >= 0) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		} else {
			// 非Activity的Context启动界面需要新任务栈
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * The overloads below differ only in name. Those without a requestCode pass NO_RESULT; those
	 * with one launch for a result when it is 0 or more.
	 */
	public static void start(Context context, Class<?> cls) {
		start(context, cls, NO_RESULT, null);
	}

	public static void start(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void startActivity(Context context, Class<?> cls) {
		start(context, cls, NO_RESULT, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void open(Context context, Class<?> cls) {
		start(context, cls, NO_RESULT, null);
	}

	public static void open(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void navigate(Context context, Class<?> cls) {
		start(context, cls, NO_RESULT, null);
	}

	public static void navigate(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void navigate(Context context, Class<?> cls, int requestCode) {
		start(context, cls, requestCode, null);
	}

	public static void navigate(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, cls, requestCode, extras);
	}

	public static void startActivityWithBundle(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void startWithExtras(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	public static void openWithExtras(Context context, Class<?> cls, Bundle extras) {
		start(context, cls, NO_RESULT, extras);
	}

	/**
	 * Example: startForResult(activity, cls, 5) reaches startActivityForResult with code 5. The
	 * same call from a Service context starts in a new task and delivers no result.
	 */
	public static void startForResult(Context context, Class<?> cls, int requestCode) {
		start(context, cls, requestCode, null);
	}

	public static void startForResult(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, cls, requestCode, extras);
	}

	public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
		start(context, cls, requestCode, null);
	}

	public static void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, cls, requestCode, extras);
	}

	public static void openForResult(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, cls, requestCode, extras);
	}

	public static void startForResultWithExtras(Context context, Class<?> cls, int requestCode, Bundle extras) {
		start(context, cls, requestCode, extras);
	}

	/**
	 * 需要登录时打开登录页，登录成功后回调callback.onSuccess()
	 */
	public static void handleNetCallback(Context context, SimpleCallback callback) {
		// The callback is registered first, so it is already set when LoginActivity is launched.
		LoginActivity.setLoginCallback(callback);
		start(context, LoginActivity.class, NO_RESULT, null);
	}

	/**
	 * 回到首页（第一个Tab）
	 */
	public static void backToTabFirst(Context context) {
		// The PageItem carries the first tab's title and TabFirstFragment with a true flag. It
		// travels as the args of a removeAllPage event with null data on the shared EventBus.
		PageItem first = new PageItem(context.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, first));
	}

	/**
	 * 以给定请求码打开选择关注小区界面
	 */
	public static void openAreaSwitchWidthRequestCode(Activity activity, String requestCode) {
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, "1");
		bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
		// requestCode arrives as text and is parsed here. Text that is not an integer throws
		// NumberFormatException before anything starts.
		start(activity, SelectAttentionCommunityActivity.class, Integer.parseInt(requestCode), bundle);
	}
}
