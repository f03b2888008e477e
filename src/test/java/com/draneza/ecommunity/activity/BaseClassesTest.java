/*
 * Exercises the shared list screens under Robolectric against a StubServer, covering their
 * loading, content and error states and their paging. Each test logs in or picks an area and may
 * first add rows to a server table. It then builds a list activity or fragment and polls with
 * Wait.until, because loading runs off the test thread and results arrive later. setUp starts a
 * fresh server and clears the session singleton and the local car store. tearDown stops the server
 * and clears AppConfig.SERVER_PROPERTY, so no rows or login carry over between tests.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.fragment.MessageCropFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Page states (1001 loading, 1002 content, 1003 error/empty) and paging of BaseListActivity and BaseListFragment. */
@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test means rows added by seed or removed by clear() never reach another
		// test.
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		new LocalCarDao().deleteAll();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Appends n copies of the table's first row, so the table must already hold at least one row
	 * or get(0) throws. Each copy gets its id and activityId set to the table name plus the index,
	 * and its title and activityName set to a numbered label. This lets one helper serve both the
	 * activity list and the notice list. For example, seed("shopActivities", 10) adds ids
	 * shopActivities0 to shopActivities9 after the table's own rows.
	 */
	private void seed(String table, int n) {
		JsonObject first = server.rows(table).get(0);
		for (int i = 0; i < n; i++) {
			// Copies first, so that setting the properties does not change the row that later
			// copies are taken from.
			JsonObject row = first.deepCopy();
			row.addProperty("id", table + i);
			row.addProperty("activityId", table + i);
			row.addProperty("title", "第" + i + "条");
			row.addProperty("activityName", "第" + i + "条");
			server.rows(table).add(row);
		}
	}

	/**
	 * Throws if the id is missing from the layout or its view is not a TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void listActivityShowsItsTitleAndRowsAfterLoading() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		// The logged-in area holds two activities by default, so a count of 2 means the first
		// response has been shown.
		Wait.until(() -> list.adapter.getCount() == 2);
		assertEquals(list.getString(R.string.activityMessage), text(list, R.id.top_title));
		assertEquals("周末鲜奶特惠", list.adapter.getItem(0).getActivityName());
		// 1001 inflated the loading view, 1002 hid it again and shows the content.
		assertFalse(list.findViewById(R.id.loading).isShown());
		assertEquals(View.VISIBLE, list.contentContainer.getVisibility());
	}

	@Test
	public void listActivityAppendsTheNextPageStopsAfterTheLastAndRefreshStartsAgain() throws Exception {
		seed("shopActivities", 10); // 12 rows in area A001: pages of 10 and 2
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		// Twelve rows with a page size of ten, so the first request shows ten.
		Wait.until(() -> list.adapter.getCount() == 10);

		// Requests the second page, whose two remaining rows are appended rather than replacing
		// the first ten: 10 + 2 = 12.
		list.loadMore();
		Wait.until(() -> list.adapter.getCount() == 12);
		assertTrue(list.pageInfo.lastPage);
		// Index 11 is the last appended row, which is the last seeded copy, labelled with index 9.
		assertEquals("第9条", list.adapter.getItem(11).getActivityName());

		list.loadMore(); // the last page is shown: no request goes out
		assertEquals(12, list.adapter.getCount());
		// The page index stays at 1, showing that the blocked loadMore did not advance it.
		assertEquals(1, list.pageInfo.page);

		// refresh sets the page index back to 0 and replaces the twelve rows with the first page
		// of ten.
		list.refresh();
		Wait.until(() -> list.adapter.getCount() == 10);
		assertEquals(0, list.pageInfo.page);
	}

	@Test
	public void listActivityShowsTheErrorViewWhenTheServerIsDown() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		// Stopping the server before the activity is built makes its very first request fail.
		server.stop();
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		// The error view is checked for null first, because it exists only once the error state
		// has inflated it.
		Wait.until(() -> list.findViewById(R.id.error_textview) != null && list.findViewById(R.id.error_textview).isShown());
		assertEquals("网络请求失败，请稍后再试", text(list, R.id.error_textview));
		assertEquals(View.GONE, list.contentContainer.getVisibility());
	}

	@Test
	public void listActivityWithNoRowsShowsTheEmptyState() throws Exception {
		// With zero rows the screen shows noActivityMessage instead of the network failure text,
		// so an empty response and a failed one are told apart.
		server.rows("shopActivities").clear();
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		ActivitiyListActivity list = Robolectric.buildActivity(ActivitiyListActivity.class).setup().get();
		Wait.until(() -> list.findViewById(R.id.error_textview) != null && list.findViewById(R.id.error_textview).isShown());
		assertEquals(list.getString(R.string.noActivityMessage), text(list, R.id.error_textview));
		assertEquals(0, list.adapter.getCount());
	}

	/**
	 * The pull-to-refresh list may wrap the adapter for headers or footers; unwrapping it means
	 * getCount counts only data rows.
	 */
	private static ListAdapter rows(MessageCropFragment f) {
		ListAdapter a = f.getPullRefreshListView().getRefreshableView().getAdapter();
		return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Returns null until some MessageCropFragment of the host holds exactly ten rows, which is why
	 * it is called inside Wait.until.
	 */
	private static MessageCropFragment tenRows(LeftAndRightOptionActivity host) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (f instanceof MessageCropFragment && rows((MessageCropFragment) f).getCount() == 10) {
				return (MessageCropFragment) f;
			}
		}
		return null;
	}

	@Test
	public void listFragmentPagesUntilTheLastPageAndRefreshReplacesTheRows() {
		Neighbours.chooseArea("A001", "阳光花园");
		seed("notices", 8); // 11 notices in A001
		Neighbours.loginZhangsan(server);
		LeftAndRightOptionActivity host = Robolectric.buildActivity(LeftAndRightOptionActivity.class,
				new Intent().putExtra(Intent.EXTRA_TITLE, 4004)).setup().get();
		// The notices page (area A001) is the one that fills ten rows; the letters page has two.
		MessageCropFragment[] page = new MessageCropFragment[1];
		Wait.until(() -> (page[0] = tenRows(host)) != null);
		// The adapter is read once, so the later waits depend on paging and refreshing changing
		// this same adapter object.
		ListAdapter adapter = rows(page[0]);

		// The second page holds the one notice left after ten: 10 + 1 = 11.
		page[0].loadNextPage();
		Wait.until(() -> adapter.getCount() == 11);
		page[0].loadNextPage(); // past the last page: nothing more is requested
		assertEquals(11, adapter.getCount());

		// Refreshing drops the appended notice and reloads the first ten.
		page[0].refreshList();
		Wait.until(() -> adapter.getCount() == 10);
	}
}
