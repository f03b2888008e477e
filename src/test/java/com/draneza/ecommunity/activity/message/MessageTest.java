/*
 * Robolectric tests for the message centre, run against a stub server with an area chosen and the
 * stub's test user logged in. The centre shows unread counts read from static counters on
 * TabFirstFragment, which setUp seeds before each test. The row helpers walk the view tree depth
 * first for the view tagged with a PageItem whose page class matches. The detail helper builds
 * MessageDetailActivity from the started intent and waits until its title has loaded. The tests
 * check that reading a bank notice lowers its count and is marked read on the stub, that area
 * notices open their detail and the property page, and that a user without a bound room is sent to
 * bind one.
 */
package com.draneza.ecommunity.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.CommunityContentCanalActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Message centre with unread counts, bank notices, area notices and the message detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
		Neighbours.loginZhangsan(server);
		// The counts the home tab read from getUnReadCount.do.
		TabFirstFragment.noticeCount = 2;
		TabFirstFragment.stationLetterCount = 0;
		TabFirstFragment.bankMessageCount = 1;
		TabFirstFragment.activityCount = 0;
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The row of the centre's list for this section, found by its item. */
	private static View row(Activity centre, Class<?> page) {
		// Returns null when no row carries that page, in which case count() fails with a
		// NullPointerException.
		return find(centre.findViewById(R.id.noraml_layout), page);
	}

	private static View find(View view, Class<?> page) {
		// Page classes are compared by identity, so only a PageItem for exactly that class
		// matches, not a subclass.
		if (view.getTag() instanceof PageItem && ((PageItem) view.getTag()).getPageClz() == page) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), page);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String count(Activity centre, Class<?> page) {
		return ((TextView) row(centre, page).findViewById(R.id.item_right_textView)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static MessageDetailActivity detail(Intent intent) {
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		// An empty title means the detail request has not been answered yet.
		Wait.until(() -> text(detail, R.id.title).length() > 0);
		return detail;
	}

	@Test
	public void readingABankNoticeLowersItsCount() {
		ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
		MessageCenterActivity centre = controller.get();
		// The seeded counters appear beside their rows: noticeCount 2 on the notice row and
		// bankMessageCount 1 on the bank row.
		assertEquals("2", count(centre, com.draneza.ecommunity.activity.LeftAndRightOptionActivity.class));
		assertEquals("1", count(centre, MessageBankActivity.class));

		row(centre, MessageBankActivity.class).performClick();
		Intent bankIntent = shadowOf(centre).getNextStartedActivity();
		assertEquals(4004, bankIntent.getIntExtra(Intent.EXTRA_TITLE, 0));
		MessageBankActivity bank = Robolectric.buildActivity(MessageBankActivity.class, bankIntent).setup().get();
		// The stub holds two bank notices, and the adapter fills only after the list request
		// returns.
		Wait.until(() -> bank.bankAdapter.getCount() == 2);
		assertEquals("社区金融服务日", bank.bankAdapter.getItem(0).getTitle());

		View firstItem = firstGridItem(bank);
		firstItem.performClick();
		// The tap alone takes the counter from 1 to 0, before the detail activity is even built.
		assertEquals(0, TabFirstFragment.bankMessageCount);
		MessageDetailActivity notice = detail(shadowOf(bank).getNextStartedActivity());
		assertEquals("社区金融服务日", text(notice, R.id.title));
		assertEquals("银行机构：北京朝阳支行", text(notice, R.id.desc_first));
		// Opening the detail also marks the notice read in the stub's bankNotices table.
		assertEquals("Y", server.rows("bankNotices").get(0).get("isRead").getAsString());

		// A second read of the same notice does not count again.
		firstGridItem(bank).performClick();
		assertEquals(0, TabFirstFragment.bankMessageCount);
		// Pausing and resuming makes the centre read the counters again; a count of 0 is shown as
		// a single space.
		controller.pause().resume();
		assertEquals(" ", count(centre, MessageBankActivity.class));
	}

	private static View firstGridItem(MessageBankActivity bank) {
		StaggeredGridView grid = findGrid(bank.findViewById(R.id.staggered_grid_view));
		// The grid's first child is a container whose first child is the first notice's view.
		return ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
	}

	private static StaggeredGridView findGrid(View view) {
		if (view instanceof StaggeredGridView) {
			return (StaggeredGridView) view;
		}
		// The instanceof test in the loop condition ends the loop at once for a leaf view, which
		// then yields null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			StaggeredGridView grid = findGrid(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	@Test
	public void areaNoticesOpenTheirDetail() {
		GongGaoActivity list = Robolectric.buildActivity(GongGaoActivity.class).setup().get();
		ListView listView = list.listView;
		Wait.until(() -> list.cropAdapter.getCount() == 3);
		assertEquals("停水通知", list.cropAdapter.getItem(0).getTitle());

		// The click position is offset by the header count so that the first notice, not a header,
		// is opened.
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		MessageDetailActivity notice = detail(shadowOf(list).getNextStartedActivity());
		assertEquals("停水通知", text(notice, R.id.title));
		assertEquals(View.GONE, notice.findViewById(R.id.btn).getVisibility());
		JsonObject read = server.rows("notices").get(0);
		// Reading an area notice sets its state to Y in the stub's notices table.
		assertEquals("Y", read.get("state").getAsString());

		// A property notice offers a way to the property's page.
		notice.titleView.rightView.performClick();
		Intent canal = shadowOf(notice).getNextStartedActivity();
		assertEquals(CommunityContentCanalActivity.class.getName(), canal.getComponent().getClassName());
		// The property page receives the chosen area's id, the one set in setUp.
		assertEquals("A001", canal.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withoutABoundRoomBankNoticesAskForOne() {
		// The bound rooms are cleared after login, so the bank page finds none and shows its error
		// button.
		AppSession.getInstance().boundRooms.getBoundList().clear();
		MessageBankActivity bank = Robolectric.buildActivity(MessageBankActivity.class).setup().get();
		View button = bank.findViewById(R.id.error_btn);
		assertTrue(button.isShown());
		button.performClick();
		assertEquals(com.draneza.ecommunity.activity.BindingHouseActivity.class.getName(),
				shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
	}
}
