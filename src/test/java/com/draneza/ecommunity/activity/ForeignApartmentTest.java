/*
 * Drives the apartment-cost screen against a stub server seeded with three current-month cost
 * rows: two for the first room and one for the second. Each test builds the activity and waits
 * until its two list fragments have loaded, because the costs arrive asynchronously. It then reads
 * each shown row by building the adapter's views and joining the cost name with the price text.
 * Setup must start the server and log in with a room before it seeds rows. Teardown stops the
 * server and clears the server property and the shared session, so no state carries into the next
 * test.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Apartment costs of this month per room, unpaid and paid, and paying one. */
@RunWith(RobolectricTestRunner.class)
public class ForeignApartmentTest {
	/**
	 * Started fresh for each test; its "roomCosts" table is what the screen's cost requests are
	 * answered from.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Logging in with a room talks to the server and writes the cleared session, so it has to
		// come after both of the lines above.
		MyBillTest.loginWithRoom(server);
		// The rooms getCostRoomIdList.do names, as the home page keeps them.
		AppSession.getInstance().searchKeywords = new ArrayList<String>(Arrays.asList("FA-0101", "FA-0202"));
		// The tag decides the page: tag "0" rows show on the first fragment and tag "1" rows on
		// the second, as the first test asserts.
		cost("C1", "FA-0101", "0", "本月房租");
		cost("C2", "FA-0101", "1", "本月物业费");
		cost("C3", "FA-0202", "0", "本月水电费");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private void cost(String id, String room, String tag, String name) {
		// Formats today with "=" as separator and splits on it, so month[0] is the year and
		// month[1] the two-digit month; a March date gives month[1] = "03". The rows therefore
		// always match the month the test runs in.
		String[] month = new SimpleDateFormat("yyyy=MM").format(new Date()).split("=");
		JsonObject row = new JsonObject();
		row.addProperty("ID", id);
		row.addProperty("roomid", room);
		row.addProperty("tag", tag);
		row.addProperty("FEEYEAR", month[0]);
		row.addProperty("FEEMONTH", month[1]);
		row.addProperty("FEEDETAIL", name);
		// QS is what the unpaid page shows (¥1200) and PRICEPAID what the paid page shows (¥300).
		row.addProperty("QS", "1200");
		row.addProperty("PRICEPAID", "300");
		server.rows("roomCosts").add(row);
	}

	private static ListView list(Fragment fragment) {
		// The fragment's list is a PullToRefreshListView; getRefreshableView returns the inner
		// ListView whose adapter holds the cost rows.
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
	}

	private static List<String> rows(Fragment fragment) {
		ListView list = list(fragment);
		List<String> rows = new ArrayList<String>();
		// The null-adapter check makes a fragment that has not loaded yet yield an empty list, so
		// Wait.until can keep polling without throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a fresh row on every call.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.cost_name)).getText() + " " + ((TextView) row.findViewById(R.id.price)).getText());
		}
		return rows;
	}

	@Test
	public void costsOfTheRoomUnpaidAndPaid() {
		ForeignApartmentActivity activity = Robolectric.buildActivity(ForeignApartmentActivity.class).setup().get();
		// The first room in searchKeywords is preselected in the room selector.
		assertEquals("FA-0101", ((TextView) activity.findViewById(R.id.room_select)).getText().toString());
		Wait.until(() -> activity.pageData.fragments.size() == 2 && rows(activity.pageData.fragments.get(0)).size() == 1
				&& rows(activity.pageData.fragments.get(1)).size() == 1);
		assertEquals("[本月房租 ¥1200]", rows(activity.pageData.fragments.get(0)).toString());
		assertEquals("[本月物业费 ¥300]", rows(activity.pageData.fragments.get(1)).toString());

		// Tapping the right tab moves the pager to the second page, the paid costs.
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(1, activity.viewPager.getCurrentItem());
	}

	@Test
	public void anotherRoomIsPickedFromTheSheet() {
		ForeignApartmentActivity activity = Robolectric.buildActivity(ForeignApartmentActivity.class).setup().get();
		Wait.until(() -> activity.pageData.fragments.size() == 2 && rows(activity.pageData.fragments.get(0)).size() == 1);
		activity.findViewById(R.id.room_select).performClick();
		// The room sheet is the latest dialog; the row showing the second room is found by its
		// text and tapped.
		PayBillTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "FA-0202").performClick();
		assertEquals("FA-0202", ((TextView) activity.findViewById(R.id.room_select)).getText().toString());
		// Switching rooms reloads the first page, which then shows the second room's only cost.
		Wait.until(() -> rows(activity.pageData.fragments.get(0)).contains("本月水电费 ¥1200"));
	}

	@Test
	public void anUnpaidCostOpensPaymentWithTheUsersCards() {
		ForeignApartmentActivity activity = Robolectric.buildActivity(ForeignApartmentActivity.class).setup().get();
		Wait.until(() -> activity.pageData.fragments.size() == 2 && rows(activity.pageData.fragments.get(0)).size() == 1);
		ListView list = list(activity.pageData.fragments.get(0));
		// Tapping the first unpaid row starts payment; the started intent is polled for because it
		// comes after an asynchronous step.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayingBillActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("payType"));
		PayingBillActivity paying = Robolectric.buildActivity(PayingBillActivity.class, intent).setup().get();
		// The payment screen shows the row's QS of 1200 with two decimals.
		assertEquals("应付金额：¥1200.00", ((TextView) paying.findViewById(R.id.money)).getText().toString());
	}

	/**
	 * Runs under a US English locale; the picker's fields are found by the platform's own "year"
	 * and "day" ids.
	 */
	@Test
	@Config(qualifiers = "en-rUS")
	public void theMonthPickerHidesTheDayAndKeepsTheYear() {
		ForeignApartmentActivity activity = Robolectric.buildActivity(ForeignApartmentActivity.class).setup().get();
		Wait.until(() -> activity.pageData.fragments.size() == 2 && rows(activity.pageData.fragments.get(0)).size() == 1);
		// The month label in the fragment opens a DatePickerDialog, which is then the latest
		// dialog.
		activity.pageData.fragments.get(0).getView().findViewById(R.id.middle_month).performClick();
		DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		View year = picker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
		View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		assertEquals("the year field stays", View.VISIBLE, year.getVisibility());
		assertEquals("the day field is hidden", View.GONE, day.getVisibility());
	}
}
