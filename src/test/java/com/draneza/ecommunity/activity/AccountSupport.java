package com.draneza.ecommunity.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.GestureLockView;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Account helpers: sign in through the sign-on page's JS bridge, draw a gesture. */
final class AccountSupport {
	private AccountSupport() {
	}

	/** What the sign-on page hands to waplogin after the open platform signed the user in. */
	static String pageAnswer(StubServer server, String userid) {
		JsonObject json = new JsonObject();
		json.addProperty("access_token", server.issueToken(userid));
		json.addProperty("refresh_token", server.issueToken(userid));
		json.addProperty("userId", userid);
		return json.toString();
	}

	/** The page calls the bridge method on the JavaBridge thread, as a WebView does. */
	static void callBridge(LoginActivity activity, final String method, final String json) throws InterruptedException {
		final LoginActivity.LoginJsInterface bridge = (LoginActivity.LoginJsInterface) shadowOf(activity.webView)
				.getJavascriptInterface("android");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if ("webAppRegister".equals(method)) {
					bridge.webAppRegister(json);
				} else {
					bridge.waplogin(json);
				}
			}
		}, "JavaBridge");
		thread.start();
		thread.join();
	}

	/** Opens the login page with this intent, signs in on the page and waits until it closes. */
	static LoginActivity logIn(StubServer server, Intent intent, String userid) throws InterruptedException {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		callBridge(login, "waplogin", pageAnswer(server, userid));
		Wait.until(login::isFinishing);
		return login;
	}

	static LoginActivity logIn(StubServer server, String userid) throws InterruptedException {
		return logIn(server, new Intent(), userid);
	}

	/** The row of a PageItemListView whose title is this text. */
	static View row(View root, String title) {
		View text = find(root, title);
		if (text == null) {
			throw new AssertionError("no row \"" + title + "\"");
		}
		return (View) text.getParent();
	}

	/** The value a right-text row shows. */
	static String value(View root, String title) {
		return ((TextView) row(root, title).findViewById(R.id.item_right_textView)).getText().toString();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Draws through the cells (0–8 row by row), lifts, and lets the view reset. */
	static void draw(GestureLockView view, int... cells) {
		int size = Math.min(view.getWidth(), view.getHeight());
		int cell = size / 3;
		int left = (view.getWidth() - size) / 2;
		int top = (view.getHeight() - size) / 2;
		long t = SystemClock.uptimeMillis();
		int action = MotionEvent.ACTION_DOWN;
		for (int c : cells) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, left + cell * (c % 3) + cell / 2, top + cell * (c / 3) + cell / 2, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
