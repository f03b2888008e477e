/*
 * Runs the push path end to end: a local PushServer is started, and the application's metadata
 * host and port are pointed at it. In each test a user logs in, which binds the push alias and
 * starts GoPushService, and then JSON payloads are sent through the server. Each test checks the
 * result in the shadow NotificationManager, in the activity a notification starts, on the
 * EventBus, or in AppSession's cachedLists. The session cache is emptied before each test, and the
 * service and server are shut down after it, because both outlive a single test.
 */
package com.draneza.ecommunity.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.activity.MyOrderConventionDetailActivity;
import com.draneza.ecommunity.activity.message.MessageDetailActivity;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.PushServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.gopushlibrary.client.loader.ClientLoader;
import com.draneza.gopushlibrary.service.GoPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Messages from the push server reach MyReceiver through the gopush client and become notifications. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	private PushServer push;
	/**
	 * Built only in login, so it stays null in a test that never logs in, and tearDown checks for
	 * that.
	 */
	private ServiceController<GoPushService> service;
	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		push = PushServer.start();
		app = RuntimeEnvironment.getApplication();
		notifications = app.getSystemService(NotificationManager.class);
		// Host and port go into the installed package's metadata bundle before any service is
		// built, so they are already in place when login starts the push service.
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		meta.putString("host", "127.0.0.1");
		meta.putInt("port", push.getPort());
		// cachedLists lives on a singleton that survives between tests, so ids cached by the
		// friend-circle test would otherwise show up in later tests.
		AppSession.getInstance().cachedLists.clear();
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		push.stop();
	}

	/** Login binds the push alias; the service the receiver starts subscribes as that user. */
	private void login(String eid) {
		MyApplication.bindPushAlias(eid);
		// Idling runs whatever bindPushAlias posted to the main thread, so the service start is
		// recorded before getNextStartedService reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		// Robolectric only records started services, so the recorded intent is replayed into a
		// built GoPushService: create, then startCommand with flags 0 and start id 1.
		service = Robolectric.buildService(GoPushService.class, start).create().startCommand(0, 1);
		// Messages sent before this point are not yet deliverable to the user; the offline test
		// relies on that by sending before login.
		Wait.until(() -> push.isOnline(eid));
	}

	/**
	 * Sends the notification's PendingIntent as a tap would, then idles so the resulting activity
	 * start is recorded; returns null if nothing was started.
	 */
	private Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void orderMessageOpensOrderDetail() throws Exception {
		login("1001");
		// A payload with ec "1" is expected to use em as the notification text and pass data "88"
		// on as EXTRA_TEMPLATE to the order detail screen.
		push.send("1001", "{\"message\":{\"ec\":\"1\",\"em\":\"您的订单已受理\"},\"data\":\"88\"}");
		// Delivery crosses a socket and another thread, so the test polls instead of asserting
		// right after send.
		Wait.until(() -> shadowOf(notifications).size() == 1);

		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("您的订单已受理", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = tap(n);
		assertEquals(MyOrderConventionDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("88", open.getStringExtra(Intent.EXTRA_TEMPLATE));
	}

	@Test
	public void offlineMessagesOpenMessageDetailForBoundRoomsOnly() throws Exception {
		RoomBean room = new RoomBean();
		room.setRoomId("34");
		AppSession.getInstance().boundRooms.setBoundList(new ArrayList<RoomBean>(Arrays.asList(room)));
		// Both messages are queued while user 1002 is offline and arrive on login. The room list
		// "12,34" contains the bound room 34, so it should notify; "56" matches no bound room and
		// must be dropped.
		push.send("1002", "{\"message\":{\"ec\":\"3\",\"em\":\"水费已出账\"},\"data\":{\"msgId\":\"7\",\"roomId\":\"12,34\"}}");
		push.send("1002", "{\"message\":{\"ec\":\"3\",\"em\":\"别家的信\"},\"data\":{\"msgId\":\"8\",\"roomId\":\"56\"}}");
		login("1002");
		Wait.until(() -> shadowOf(notifications).size() == 1);
		// The extra idle gives a wrongly posted second notification time to appear before the size
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> all = shadowOf(notifications).getAllNotifications();
		assertEquals(1, all.size());
		Intent open = tap(all.get(0));
		assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("7", open.getStringExtra(Intent.EXTRA_TEXT));
		// The bound room whose id matched, "34", is passed on, not the first id in the list.
		assertEquals("34", ((RoomBean) open.getSerializableExtra(Intent.EXTRA_TEMPLATE)).getRoomId());
	}

	@Test
	public void friendCircleMarkIsCachedAndAnnounced() throws Exception {
		List<Object> events = new ArrayList<Object>();
		// Records the first argument of each friendRoundMsg event; the finally block removes the
		// listener so it cannot stay on the shared EventBus if the wait fails.
		EventBus.Listener listener = (name, data) -> events.add(data.getArgs()[0]);
		EventBus.getInstance().addListener("friendRoundMsg", listener);
		try {
			login("1003");
			// An ec "5" payload with empty text is expected to post no notification, only cache
			// infoId "42" under the infoType key "7001" and announce "SHOW".
			push.send("1003", "{\"message\":{\"ec\":\"5\",\"em\":\"\"},\"data\":{\"infoType\":\"7001\",\"infoId\":\"42\"}}");
			Wait.until(() -> !events.isEmpty());
		} finally {
			EventBus.getInstance().removeListener("friendRoundMsg", listener);
		}
		assertEquals("SHOW", events.get(0));
		assertEquals(Arrays.asList("42"), AppSession.getInstance().cachedLists.get("7001"));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void kickClearsThePushUser() throws Exception {
		login("1004");
		push.kick("1004");
		// The kick is observed on the client by polling the stored client state until it reads
		// "-s"; after that the stored uid key should be empty.
		Wait.until(() -> "-s".equals(ClientLoader.getClientState(app)));
		assertEquals("", ClientLoader.getUidKey());
		assertFalse(push.isOnline("1004"));
	}
}
