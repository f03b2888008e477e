/*
 * Watches screen-on, screen-off and user-present broadcasts and forwards each one to a
 * ScreenListener. startObserver registers a new ScreenReceiver on the stored context and
 * stopObserver unregisters it. The receiver field tracks the current registration, so a second
 * start replaces the first instead of registering twice.
 */
package com.draneza.ecommunity.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮、熄灭和解锁（用户出现）
 */
public class ScreenObserver {

	private final Context context;
	private ScreenReceiver receiver;

	public ScreenObserver(Context context) {
		this.context = context;
	}

	public void startObserver(ScreenListener listener) {
		// Stopping first keeps at most one receiver registered; otherwise the old receiver would
		// keep calling the previous listener.
		stopObserver();
		receiver = new ScreenReceiver(listener);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	public void stopObserver() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Clearing the field turns a repeat call into a no-op; unregistering the same receiver
			// twice throws IllegalArgumentException.
			receiver = null;
		}
	}

	/**
	 * 屏幕状态监听器
	 */
	public interface ScreenListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private static class ScreenReceiver extends BroadcastReceiver {
		private final ScreenListener listener;

		ScreenReceiver(ScreenListener listener) {
			this.listener = listener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter lets only these three actions through, so any other action is simply
			// ignored.
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	}
}
