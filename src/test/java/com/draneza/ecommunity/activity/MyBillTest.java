/*
 * Runs the bill screens under Robolectric against a StubServer started fresh for each test, with
 * the AppSession singleton cleared before and after so no user or bound room carries over.
 * loginWithRoom fills the session directly instead of going through the login screens. billTitles
 * reads each list row by having the adapter build its view, so assertions compare the text a user
 * would see. Lists load asynchronously, so every row count is polled with Wait.until before
 * contents are asserted. The search test chains three activities, taking each started Intent from
 * the shadow and building the next activity from it so its extras arrive.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Bills of a bound room by tab, search by date and state. */
@RunWith(RobolectricTestRunner.class)
public class MyBillTest {
	/**
	 * Started in setUp and stopped in tearDown; passed to loginWithRoom so the token in the
	 * session comes from this run's server.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// The session is a process-wide singleton, so clearing it here drops anything an earlier
		// test in the same JVM left behind.
		AppSession.getInstance().clear();
	}

	@After
	public void tearDown() {
		server.stop();
		// The property is cleared only after the server is stopped, leaving no system-wide setting
		// from this run for the next test.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The session the login and house-binding code leave: user zhangsan with room R101 bound. */
	public static void loginWithRoom(StubServer server) {
		// Mutates the shared singleton in place rather than building a new session, so the
		// caller's tearDown must clear it.
		AppSession s = AppSession.getInstance();
		s.setUserName("zhangsan");
		// The user id stored is whatever issueToken returns for the same user name, tying the
		// session to this server instance.
		s.setUserId(server.issueToken("zhangsan"));
		s.openPlatformUser = new Gson().fromJson("{\"userid\":\"zhangsan\",\"apsid\":\"AP0001\"}", OpenPlatformUserBean.class);
		// The room is appended to the bound list already held by the session; with it present the
		// bill screen loads bills instead of the binding prompt checked in the last test.
		s.boundRooms.getBoundList().add(new Gson().fromJson("{\"roomId\":\"R101\",\"areaId\":\"A001\",\"flag\":\"1\","
				+ "\"roomAddress\":\"阳光花园 1号楼101\",\"companyName\":\"阳光物业\",\"isDefault\":\"Y\"}", RoomBean.class));
	}

	/** Titles of the rows a bill list shows. */
	static List<String> billTitles(FragmentActivity activity, String tag) {
		// A null tag takes the first fragment the manager holds, which suits a result screen
		// hosting a single list; otherwise the tab fragment is found by its tag ("all", "0" or
		// "1").
		Fragment fragment = tag == null ? activity.getSupportFragmentManager().getFragments().get(0)
				: activity.getSupportFragmentManager().findFragmentByTag(tag);
		// PullToRefreshListView wraps the list; getRefreshableView gives the inner ListView whose
		// adapter holds the rows.
		ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each position, so no
			// recycled view carries another row's text.
			View row = adapter.getView(i, null, list);
			// Title and state are joined with one space, e.g. title 物业费 and state 未缴费 give "物业费
			// 未缴费", the form the asserts compare against.
			titles.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.state)).getText());
		}
		return titles;
	}

	@Test
	public void billsOfTheBoundRoomByTab() {
		loginWithRoom(server);
		MyBillActivity activity = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		// The all tab is shown on start; the wait covers its asynchronous load and passes once
		// four bills are listed.
		Wait.until(() -> billTitles(activity, "all").size() == 4);
		assertTrue(billTitles(activity, "all").contains("物业费 已缴费"));

		// The tab fragment tagged "0" may not exist until the click is handled, which is why the
		// wait checks for null before counting rows.
		activity.findViewById(R.id.middle_action).performClick();
		Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("0") != null && billTitles(activity, "0").size() == 3);
		assertEquals("[物业费 未缴费, 车位管理费 未缴费, 水费 未缴费]", billTitles(activity, "0").toString());

		activity.findViewById(R.id.right_action).performClick();
		// The same null check applies to the fragment tagged "1", which holds the one paid bill.
		Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("1") != null && billTitles(activity, "1").size() == 1);
		// The paid tab has no pay button.
		assertEquals(View.GONE, activity.getSupportFragmentManager().findFragmentByTag("1").getView()
				.findViewById(R.id.submit_btn).getVisibility());
	}

	@Test
	public void searchByDateAndState() {
		loginWithRoom(server);
		MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		// The title bar's right view starts the search screen; its recorded Intent is reused to
		// build MyBillSearchActivity so any extras the bill page passes reach it.
		bills.titleView.rightView.performClick();
		Intent search = shadowOf(bills).getNextStartedActivity();
		MyBillSearchActivity activity = Robolectric.buildActivity(MyBillSearchActivity.class, search).setup().get();

		// The start date is picked on the date dialog; the end date stays today.
		activity.findViewById(R.id.start_time).performClick();
		// getLatestDialog returns the picker that the click on start_time just showed.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month index 3 appears as 04 in the text asserted
		// below.
		picker.updateDate(2024, 3, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's date-set callback run and write the start field
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-04-01", ((TextView) activity.findViewById(R.id.start_time)).getText().toString());
		activity.findViewById(R.id.state_third).performClick();
		activity.findViewById(R.id.sure_btn).performClick();

		// Pressing sure_btn starts the result list, whose Intent is checked for its target and
		// then used to build that page.
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayUnBindingBillListActivity.class.getName(), list.getComponent().getClassName());
		PayUnBindingBillListActivity result = Robolectric.buildActivity(PayUnBindingBillListActivity.class, list).setup().get();
		// Unpaid bills whose period starts on or after 2024-04-01: the March water bill is left out.
		Wait.until(() -> billTitles(result, null).size() == 2);
		assertEquals("[物业费 未缴费, 车位管理费 未缴费]", billTitles(result, null).toString());
	}

	@Test
	public void searchRefusesAStartAfterTheEnd() {
		loginWithRoom(server);
		// Built without an Intent, so the page has only the session to work from.
		MyBillSearchActivity activity = Robolectric.buildActivity(MyBillSearchActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.start_time)).setText("2024-06-01");
		((TextView) activity.findViewById(R.id.end_time)).setText("2024-05-01");
		// The start field is later than the end field, so the click must start nothing and the
		// next started Intent stays null.
		activity.findViewById(R.id.sure_btn).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutABoundRoomTheScreenOffersBinding() {
		// No loginWithRoom here, so the session cleared in setUp has no bound room and the screen
		// shows the error view instead of the bill tabs.
		MyBillActivity activity = Robolectric.buildActivity(MyBillActivity.class).setup().get();
		assertEquals(activity.getString(R.string.notBoundHouseBill),
				((TextView) activity.findViewById(R.id.error_textview)).getText().toString());
		Button bind = (Button) activity.findViewById(R.id.error_btn);
		assertEquals(activity.getString(R.string.goBinding), bind.getText().toString());
		// The error button leads to the house-binding page rather than reloading.
		bind.performClick();
		assertEquals(BindingHouseActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
