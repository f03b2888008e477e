/*
 * Opens LeftAndRightOptionActivity with page code 4004, whose two MessageCropFragment pages are
 * found by type: "gongGao" for notices and "zhanNeiXin" for station letters. Opening an unread
 * item lowers the static unread counts on TabFirstFragment. Replaying a letter's intent into
 * MessageDetailActivity marks it read on the server. A login without a bound room shows the
 * binding button instead of the lists.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.message.MessageDetailActivity;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Notices and station letters of the bound room (4004). */
@RunWith(RobolectricTestRunner.class)
public class MessageCropFragmentTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
		// The counts are static and survive between tests, so they are set to known values here: 2
		// notices and 1 letter, lowered as items are opened.
		TabFirstFragment.noticeCount = 2;
		TabFirstFragment.stationLetterCount = 1;
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private static MessageCropFragment page(LeftAndRightOptionActivity host, String type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageCropFragment && type.equals(((MessageCropFragment) f).type)) {
				return (MessageCropFragment) f;
			}
		}
		throw new AssertionError("no " + type + " page");
	}

	@Test
	public void noticesAndLettersOfTheRoomCountDownAsRead() {
		Neighbours.loginZhangsan(server);
		LeftAndRightOptionActivity host = Robolectric.buildActivity(LeftAndRightOptionActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, 4004)).setup().get();
		MessageCropFragment notices = page(host, "gongGao");
		MessageCropFragment letters = page(host, "zhanNeiXin");
		Wait.until(() -> notices.messageAdapter.getCount() == 3 && letters.messageAdapter.getCount() == 2);
		assertEquals("停水通知", notices.messageAdapter.getItem(0).getTitle());
		assertEquals("水表读数确认", letters.messageAdapter.getItem(0).getTitle());

		// The first data row sits at the header count; opening the unread notice drops the count
		// from 2 to 1.
		notices.listView.performItemClick(null, notices.listView.getHeaderViewsCount(), 0);
		assertEquals(1, TabFirstFragment.noticeCount);
		Intent notice = shadowOf(host).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(host.getString(R.string.cropMessage), notice.getStringExtra(Intent.EXTRA_TITLE));
		// The intent carries the logged-in user's bound room, R101, as a RoomBean.
		assertEquals("R101", ((RoomBean) notice.getSerializableExtra(Intent.EXTRA_TEMPLATE)).getRoomId());

		// btn_right switches the host to the letters page before a letter is clicked.
		host.findViewById(R.id.btn_right).performClick();
		letters.listView.performItemClick(null, letters.listView.getHeaderViewsCount(), 0);
		assertEquals(0, TabFirstFragment.stationLetterCount);
		Intent letter = shadowOf(host).getNextStartedActivity();
		assertEquals(host.getString(R.string.stationMessage), letter.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("MS001", letter.getStringExtra(Intent.EXTRA_TEXT));
		// Building the detail screen from the letter intent is what sends the read request; the
		// server's first message row then reads state "Y".
		Robolectric.buildActivity(MessageDetailActivity.class, letter).setup();
		Wait.until(() -> "Y".equals(server.rows("messages").get(0).get("state").getAsString()));

		// A letter already read leaves the count alone.
		letters.listView.performItemClick(null, letters.listView.getHeaderViewsCount() + 1, 0);
		assertEquals(0, TabFirstFragment.stationLetterCount);
	}

	@Test
	public void withoutABoundRoomThePageAsksForOne() {
		// The null last argument gives a user without a bound room, so the page shows the
		// go-binding button instead of the lists.
		Neighbours.login(server, "wangwu", "AP0003", "E0003", "王五", null);
		LeftAndRightOptionActivity host = Robolectric.buildActivity(LeftAndRightOptionActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, 4004)).setup().get();
		View button = host.findViewById(R.id.error_btn);
		assertTrue(button.isShown());
		assertEquals(host.getString(R.string.goBinding), ((android.widget.Button) button).getText().toString());
	}
}
