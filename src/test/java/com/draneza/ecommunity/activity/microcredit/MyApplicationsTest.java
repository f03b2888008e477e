/*
 * Robolectric tests for the list of a user's loan applications, run against a stub server with a
 * user logged in who has a bound room. Each state is a tab held by a fragment tagged with the
 * state's name, such as all, loaned or undeal, which the action buttons switch between. The
 * helpers read a tab by its fragment tag, return empty results while the tab or its adapter does
 * not exist yet so that Wait can keep polling, and render each row as its name and state text.
 */
package com.draneza.ecommunity.activity.microcredit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.MyBillTest;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My loan applications by state. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		MyBillTest.loginWithRoom(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private static ListView list(MyMicroCreditListActivity activity, String tab) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
		// The tab's fragment is only created once the tab has been shown, so null here means the
		// tab was never opened.
		return fragment == null ? null : ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
	}

	private static List<String> rows(MyMicroCreditListActivity activity, String tab) {
		ListView list = list(activity, tab);
		List<String> rows = new ArrayList<String>();
		// Rows are built with getView on the adapter, so the text is read as the adapter renders
		// it, whether or not the row is on screen.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.state)).getText());
		}
		return rows;
	}

	private static String emptyHint(MyMicroCreditListActivity activity, String tab) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
		// Returns null while the fragment or its view is missing, so the wait below only ends once
		// the hint has text.
		View hint = fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.error_textview);
		return hint == null ? null : ((TextView) hint).getText().toString();
	}

	@Test
	public void applicationsByState() {
		MyMicroCreditListActivity activity = Robolectric.buildActivity(MyMicroCreditListActivity.class).setup().get();
		Wait.until(() -> rows(activity, "all").size() == 2);
		// The stub holds two applications for this user, one accepted and one loaned.
		assertEquals("[个人消费贷 已受理, 爱家分期 已放款]", rows(activity, "all").toString());

		// This button opens the loaned tab, which lists only the loaned application.
		activity.findViewById(R.id.fiveth_action).performClick();
		Wait.until(() -> rows(activity, "loaned").size() == 1);
		assertEquals("[爱家分期 已放款]", rows(activity, "loaned").toString());

		// This button opens the undeal tab, which has no applications and therefore shows its
		// empty hint.
		activity.findViewById(R.id.second_action).performClick();
		Wait.until(() -> emptyHint(activity, "undeal") != null && emptyHint(activity, "undeal").length() > 0);
		assertEquals(activity.getString(R.string.noMicroCreditSecond), emptyHint(activity, "undeal"));
	}

	@Test
	public void anApplicationOpensItsProduct() {
		MyMicroCreditListActivity activity = Robolectric.buildActivity(MyMicroCreditListActivity.class).setup().get();
		Wait.until(() -> rows(activity, "all").size() == 2);
		ListView list = list(activity, "all");
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MicroCreditDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("14", detail.getStringExtra(Intent.EXTRA_TEXT));
		// The AiJia product, id 16, opens its own page rather than the generic product detail that
		// product 14 opens.
		list.performItemClick(null, 1, 1);
		Intent aiJia = shadowOf(activity).getNextStartedActivity();
		assertEquals(AiJiaActivity.class.getName(), aiJia.getComponent().getClassName());
		assertEquals("16", aiJia.getStringExtra(Intent.EXTRA_TEXT));
	}
}
