/*
 * Robolectric tests of the 我的 tab in MainActivity against a StubServer. openMe builds the
 * activity, taps the bottom-bar entry and returns the TabFourthFragment found by its class-name
 * tag. addPendingOrder adds unpaid orders to the server's order rows before the screen loads, and
 * the test computes the badge number from those same rows. Clicks are checked through the intents
 * the shadow activity records.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The "me" tab — header, order tiles with the pending badge, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class TabFourthFragmentTest {
	private StubServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		// Every test must call openMe first, or controller is null here.
		controller.pause().stop().destroy();
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** Opens the app's home and taps the "me" tab. */
	private TabFourthFragment openMe() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The 我的 label itself may have no listener; click climbs to the parent that has one.
		click(activity.bottomNavBarFragment.getView(), "我的");
		// Runs the posted fragment transaction, so the tab is added before it is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (TabFourthFragment) activity.getSupportFragmentManager().findFragmentByTag(TabFourthFragment.class.getName());
	}

	/**
	 * Finds the TextView with this text, walks up to the first ancestor with a click listener,
	 * clicks it and returns it. A missing text gives a NullPointerException, and a chain with no
	 * listener throws once the walk passes the root.
	 */
	private static View click(View root, String text) {
		View view = Neighbours.find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		return view;
	}

	private void addPendingOrder(String id) {
		// Copies the first order row so the new order has every field the app reads, then
		// overrides both ids and sets status UNPAY. deepCopy leaves the original row unchanged.
		JsonObject order = server.rows("orders").get(0).deepCopy();
		order.addProperty("id", id);
		order.getAsJsonObject("orderInfo").addProperty("id", id);
		order.getAsJsonObject("orderInfo").addProperty("status", "UNPAY");
		server.rows("orders").add(order);
	}

	@Test
	public void headerAndPendingOrderBadgeOfTheUser() {
		Neighbours.loginZhangsan(server);
		addPendingOrder("O9001");
		addPendingOrder("O9002");
		// Counts E0001's orders whose status is UNPAY or UNPANYMENT: the two added above plus any
		// such rows already in the data.
		int pending = 0;
		for (JsonObject order : server.rows("orders")) {
			String status = order.getAsJsonObject("orderInfo").get("status").getAsString();
			pending += "E0001".equals(order.get("eid").getAsString()) && (status.equals("UNPAY") || status.equals("UNPANYMENT")) ? 1 : 0;
		}
		// A final copy, so the lambda can read it.
		final int expected = pending;
		TabFourthFragment me = openMe();
		Wait.until(() -> me.orderCount == expected);
		View root = me.getView();
		assertEquals("zhangsan", ((TextView) root.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, root.findViewById(R.id.login_btn).getVisibility());
		// The view returned is the clickable tile, so the badge is looked up inside it.
		View tile = click(root, "待处理");
		TextView badge = (TextView) tile.findViewById(R.id.order_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(String.valueOf(expected), badge.getText().toString());

		Intent orders = shadowOf(activity).getNextStartedActivity();
		assertEquals(LeftAndRightOptionActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals(4001, orders.getIntExtra(Intent.EXTRA_TITLE, 0));
		// The pending tile sends "1" in EXTRA_TEXT together with 4001; the see-all link below
		// sends 4001 as well.
		assertEquals("1", orders.getStringExtra(Intent.EXTRA_TEXT));
		root.findViewById(R.id.see_all_order).performClick();
		assertEquals(4001, shadowOf(activity).getNextStartedActivity().getIntExtra(Intent.EXTRA_TITLE, 0));
	}

	@Test
	public void aGuestIsAskedToLogInFirst() {
		TabFourthFragment me = openMe();
		assertEquals(View.VISIBLE, me.getView().findViewById(R.id.login_btn).getVisibility());
		// For a guest the same tile leads to LoginActivity instead of the order hub.
		click(me.getView(), "待处理");
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
