/*
 * Static helpers for the shopping tests. A login runs the app's own Login steps against the
 * StubServer, and a pause lets the app's double-tap guard expire. View queries collect every view
 * of a type, the visible texts, list-column texts and the first view showing a text. All the view
 * queries rest on the recursive all, which returns its matches in layout order.
 */
package com.draneza.ecommunity.testing;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.util.net.Login;

import java.util.ArrayList;
import java.util.List;

/** Session and view helpers for the business circle, cart and order tests. */
public final class Shoppers {
	private Shoppers() {
	}

	/** Logs zhangsan (member E0001) in through the app's own login steps, the local cart upload included. */
	public static void login(StubServer server, Context context) throws Exception {
		// The token must be in the session before the Login steps, which run in this order:
		// platform user, ecommunity login, init info, then the cart upload.
		AppSession.getInstance().setUserId(server.issueToken("zhangsan"));
		Login login = new Login(context);
		login.loadOpenPlatformUser();
		login.loginEcommunity();
		login.loadInitInfo();
		login.submitShoppingCart();
	}

	/** Lets the app's one-second guard against double taps (ViewUtil.isFastClick, on the wall clock) pass. */
	public static void pause() {
		try {
			// 1100 ms is just over the one-second guard. It sleeps on the real clock because the
			// guard reads wall time, which idling the looper does not advance.
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Every view of this type under root, in layout order. */
	@SuppressWarnings("unchecked")
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// The root itself is included when it matches, ahead of its descendants.
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	public static <T extends View> List<T> all(Activity activity, Class<T> type) {
		return all(activity.getWindow().getDecorView(), type);
	}

	/** The texts of all TextViews under root. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (TextView t : all(root, TextView.class)) {
			// Only a view's own visibility is checked, so a VISIBLE view inside a GONE parent is
			// still included.
			if (t.getVisibility() == View.VISIBLE) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** The text of view id in each row the list's adapter builds. */
	public static List<String> column(AbsListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// Unlike Neighbours.texts, header rows are included and rows without the id are skipped. A
		// null adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView t = row.findViewById(id);
			if (t != null) {
				texts.add(t.getText().toString());
			}
		}
		return texts;
	}

	/** The first view under root showing this text. */
	public static TextView withText(View root, String text) {
		// Any TextView counts, visible or not; returns null when none matches.
		for (TextView t : all(root, TextView.class)) {
			if (text.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}
}
