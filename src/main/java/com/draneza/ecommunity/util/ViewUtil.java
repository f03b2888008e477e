/*
 * Static helpers for UI code: number rounding, zero trimming, full-width conversion, name masking,
 * foreground check, dialing, click throttling, ListView sizing, window alpha, status bar height,
 * keyboard handling and touch-area expansion. The only shared state is lastClickTime, used by
 * isFastClick. Every numeric overload ends in the string-and-mode formatNumber, which does the
 * BigDecimal rounding.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.draneza.ecommunity.MyApplication;

import java.math.BigDecimal;
import java.util.List;

public class ViewUtil {

	/**
	 * Time of the last click that isFastClick accepted, shared by every caller in the process.
	 */
	private static long lastClickTime;

	/**
	 * 格式化双精度数字为字符串（四舍五入）
	 * 
	 * @param value
	 *            双精度类型数字
	 * @param scale
	 *            保留小数点后的位数
	 * @return 指定精度之后的字符串
	 */
	public static String formatNumber(double value, int scale) {
		// Going through Double.toString keeps the short decimal form, so 2.675 rounds as "2.675"
		// to "2.68" rather than from its slightly smaller binary value.
		return formatNumber(Double.toString(value), scale, 0);
	}

	/**
	 * 格式化双精度数字为字符串
	 * 
	 * @param value
	 *            双精度类型数字
	 * @param scale
	 *            保留小数点后的位数
	 * @param roundingMode
	 *            取舍模式，0为四舍五入，1为直接舍去
	 * @return 指定精度之后的字符串
	 */
	public static String formatNumber(double value, int scale, int roundingMode) {
		return formatNumber(Double.toString(value), scale, roundingMode);
	}

	/**
	 * 格式化字符型的数字为指定精度的字符串
	 * 
	 * @param value
	 *            字符型数字
	 * @param scale
	 *            保留小数点后的位数
	 * @return 指定精度之后的字符串
	 */
	public static String formatNumber(String value, int scale) {
		try {
			// Any parse failure, including null or non-numeric text, is logged and the input
			// returned unchanged: "abc" stays "abc".
			value = formatNumber(Double.parseDouble(value), scale);
		} catch (Exception e) {
			Logger.error(e);
		}
		return value;
	}

	/**
	 * 格式化字符型的数字为指定精度的字符串
	 * 
	 * @param value
	 *            字符型数字
	 * @param scale
	 *            保留小数点后的位数
	 * @param roundingMode
	 *            取舍模式，0为四舍五入，1为直接舍去，其它值不改变精度
	 * @return 指定精度之后的字符串
	 */
	public static String formatNumber(String value, int scale, int roundingMode) {
		// Non-numeric text makes this constructor throw NumberFormatException to the caller.
		// Example: "1.239" at scale 2 gives "1.24" in mode 0 and "1.23" in mode 1.
		BigDecimal bigNum = new BigDecimal(value);
		if (roundingMode == 0) {
			bigNum = bigNum.setScale(scale, BigDecimal.ROUND_HALF_UP);
		} else if (roundingMode == 1) {
			// 如果原来就是 5.00 99.00，对应到scale 1, 返回的是 5.0 99.0.
			bigNum = bigNum.setScale(scale, BigDecimal.ROUND_DOWN);
		}
		return bigNum.toPlainString();
	}

	/**
	 * 去除金额后面的0
	 * 
	 * @param amount
	 *            金额
	 */
	public static String stripTrailingZeros(String amount) {
		// Removes trailing '0' characters after the decimal point, and the point itself if nothing
		// follows it, e.g. "12.50" becomes "12.5" and "100" stays "100". An empty string stays empty.
		if (amount.indexOf(".") < 0) {
			return amount;
		}
		while (amount.length() > 0 && amount.lastIndexOf("0") == amount.length() - 1) {
			amount = amount.substring(0, amount.length() - 1);
		}
		if (amount.endsWith(".")) {
			amount = amount.substring(0, amount.length() - 1);
		}
		return amount;
	}

	/** 全角转半角 */
	public static String toHalfWidth(String QJstr) {
		if (QJstr == null || "".equals(QJstr)) {
			return QJstr;
		}
		char[] c = QJstr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {// 全角空格为12288，半角（英文）为32
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 用**代替姓，例如：王小明-->**明
	 */
	public static String maskSurname(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		// The result is always two asterisks plus the last character, whatever the name's length.
		return "**" + name.substring(name.length() - 1);
	}
	
	/**
	 * 检测APP是否处于前台
	 * 
	 * @return true - 处于前台 false - 处于后台
	 */
	public static boolean isAppInForeground() {
		Context ctx = MyApplication.getInstance().getApplicationContext();

		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = MyApplication.getInstance().getApplicationContext()
				.getPackageName();

		List<ActivityManager.RunningAppProcessInfo> processes = am
				.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// A match needs a process named exactly like the package; a null process list
				// counts as background.
				if (process.processName.equals(packageName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 外部调起电话拨号
	 * 
	 * @param number
	 *            电话号码
	 */
	public static void callPhone(Context context, String number) {
		if (context == null || number == null || "".equals(number)) {
			Logger.log("callDial 方法：参数错误!");
			return;
		}

		Uri uri = Uri.parse("tel:" + number);
		// ACTION_CALL dials at once instead of opening the dialer, and Android allows it only with
		// the CALL_PHONE permission.
		Intent i = new Intent(Intent.ACTION_CALL, uri);
		context.startActivity(i);
	}
	
	/**
	 * 判断是否为1S快速点击操作
	 * 
	 * @return true-快速点击 false-正常点击
	 */

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 1000 ms of the last accepted one is fast and does not move lastClickTime:
		// accepted at 0, fast at 400, accepted at 1200. A zero or negative gap counts as normal.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 修改ListView的高度，使其恰好包裹整个内部的Item */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, null, listView);
			// Zero specs mean UNSPECIFIED, so each item reports its natural height.
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Three 50 px items with a 2 px divider give 150 + 2 * 2 = 154.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	/**
	 * 设置窗口的透明度.
	 * 
	 * @param num
	 *            透明度
	 */
	public static void setWindowAlpha(Activity act, float num) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = num; // 1.0 full opaque ,0.0 full transparent
		act.getWindow().setAttributes(lp);
	}
	
	/** 获取顶部状态栏高度 */
	public static int getStatusBarHeight(Activity act) {
		Rect rect = new Rect();
		act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		// rect.top is 0 before the window is laid out; the fallback reads the internal
		// status_bar_height dimension by reflection and leaves 0 if that fails.
		if (statusBarHeight == 0) {
			try {
				Class<?> forName = Class.forName("com.android.internal.R$dimen");
				Object newInstance = forName.newInstance();
				int heightId = Integer.parseInt(forName.getField("status_bar_height")
						.get(newInstance).toString());
				return act.getResources().getDimensionPixelSize(heightId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
	
	/** 监听是否点击屏幕空白处隐藏软键盘 */
	public static boolean isTouchOutside(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0]; // 控件左坐标
			int top = l[1]; // 控件上坐标
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// Strict comparisons make a touch exactly on the border count as outside; null or
			// non-EditText views always give false.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false; // 点击位置在editText的区域
			} else {
				return true; // 点击位置不是editText的区域
			}
		}
		return false;
	}


	/** 隐藏软键盘 */
	public static void hideKeyboard(IBinder binder,InputMethodManager inputMethodManager) {
		// A null window token is ignored; HIDE_NOT_ALWAYS keeps a keyboard shown with SHOW_FORCED.
		if (binder != null) {
			inputMethodManager.hideSoftInputFromWindow(binder,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 用于扩大控件的点击区域
	 * 
	 * @param v
	 * @param top
	 * @param left
	 * @param right
	 * @param bottom
	 */
	public static void expandTouchArea(View v,final int top,final int left,final int right,final int bottom){
		((View)v.getParent()).post(new TouchAreaExpander(v,top,bottom,left,right));
	}
}
