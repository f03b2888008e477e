/*
 * Drives the bill-payment screens under Robolectric against a stub server that holds the fee, card
 * and SMS-code rows. Each test starts with a new server and a cleared session, with a user logged
 * in who has a bound room. From there it walks the bill list in PayBindingActivity to
 * PayingBillActivity or PayBillDetailActivity. Started activities are never launched for it: each
 * step takes the intent the previous screen started, builds the next activity from it, and sends
 * results back through receiveResult. Assertions check both what the screens show and what the app
 * wrote into the server's rows; the unbound-room and B2C web flows are checked the same way.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.fragment.MyBillFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;
import com.draneza.ecommunity.widget.sortlistview.SortModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay a bound room's bill with a card and an SMS code; B2C web payment. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {
	/**
	 * A new stub for every test; fee() reads its "fees" rows, so assertions see what the app has
	 * sent to it.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The server must be running before loginWithRoom, which logs in through it; clearing the
		// session and the tap guard first keeps the previous test's state out of this one.
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		MyBillTest.loginWithRoom(server);
	}

	@After
	public void tearDown() {
		server.stop();
		// A system property lives for the whole JVM, so it is cleared here or it would carry over
		// into the next test class.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Scans the server's fee rows in order and returns the first row whose feesId matches, or
	 * null. billDetailOpensForABillWithoutAnEndDate edits the returned row and relies on the
	 * server then serving that change.
	 */
	private JsonObject fee(String id) {
		for (JsonObject row : server.rows("fees")) {
			if (id.equals(row.get("feesId").getAsString())) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Searches depth-first, parent before children, and returns the first TextView whose whole
	 * text equals the given text, or null if none does. Used on a dialog's decor view to reach a
	 * row that has no id.
	 */
	public static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap more than a second after the last one: the screens drop taps that come within a second. */
	public static void tap(View view) {
		try {
			// One millisecond over the second so the gap can never count as "within a second";
			// this is a real sleep, so every tap adds more than a second to the run.
			Thread.sleep(1001);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test instead of tapping early, when the screen would
			// drop the tap.
			throw new AssertionError(e);
		}
		view.performClick();
	}

	/** From the unpaid bills of the bound room to the paying screen, card chosen and SMS code typed. */
	private PayingBillActivity startPaying() {
		PayBindingActivity binding = Robolectric.buildActivity(PayBindingActivity.class).setup().get();
		// The bill list is a fragment found by its class-name tag, so the activity must have been
		// set up first.
		Fragment bills = binding.getSupportFragmentManager().findFragmentByTag(MyBillFragment.class.getName());
		ListView list = ((PullToRefreshListView) bills.getView().findViewById(R.id.listView)).getRefreshableView();
		// Clicking before all three unpaid bills have loaded would hit an empty or partial
		// adapter.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Tick the first bill (物业费, ¥360) and pay.
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_box)).performClick();
		// Submit goes through tap() so the one-second guard lets it through after the tick.
		tap(bills.getView().findViewById(R.id.submit_btn));
		// peek waits without taking the intent; getNextStartedActivity then takes it, so it isn't
		// seen again later.
		Wait.until(() -> shadowOf(binding).peekNextStartedActivity() != null);
		Intent intent = shadowOf(binding).getNextStartedActivity();
		assertEquals(PayingBillActivity.class.getName(), intent.getComponent().getClassName());

		PayingBillActivity paying = Robolectric.buildActivity(PayingBillActivity.class, intent).setup().get();
		// ¥360.00 is the single ticked bill's amount, so the total shows that only one bill was
		// passed on.
		assertEquals("应付金额：¥360.00", ((TextView) paying.findViewById(R.id.money)).getText().toString());
		tap(paying.findViewById(R.id.croppay_mciscsp_type_ll));
		// Picks the masked card row in the card-choice dialog the tap opened.
		findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6217****4567").performClick();
		// The card's reserved phone comes back from the card lookup.
		Wait.until(() -> paying.phoneEdit.getTag() != null);
		// The lookup's phone number is kept as the tag of phoneEdit, not as its text, which is why
		// the wait checks getTag.
		assertEquals("13800000001", paying.phoneEdit.getTag());
		tap(paying.findViewById(R.id.get_btn));
		// Asking for a code adds exactly one smsCodes row; the code is read back from the server
		// so the typed value is the one it will accept.
		Wait.until(() -> server.rows("smsCodes").size() == 1);
		String code = server.rows("smsCodes").get(0).get("code").getAsString();
		((EditText) paying.findViewById(R.id.check_code)).setText(code);
		// Returns with everything filled in but not submitted, so each test decides how the server
		// answers.
		return paying;
	}

	@Test
	public void paymentStaysUnpaidByDefault() {
		PayingBillActivity paying = startPaying();
		// With the stub's payment left unpaid, submitting gives a toast, starts no screen and
		// leaves F001's isCharge at "0".
		tap(paying.findViewById(R.id.submit_btn));
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账单未缴费：支付未完成", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(paying).getNextStartedActivity());
		assertEquals("0", fee("F001").get("isCharge").getAsString());
	}

	@Test
	public void paymentCompletesWhenTheBillingServiceIsSetPaid() {
		PayingBillActivity paying = startPaying();
		// Must be set before submitting; the server's answer to the submit decides the outcome.
		server.setPaymentPaid(true);
		tap(paying.findViewById(R.id.submit_btn));
		Wait.until(() -> shadowOf(paying).peekNextStartedActivity() != null);
		Intent info = shadowOf(paying).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
		assertTrue(info.getBooleanExtra(Intent.EXTRA_TEXT, false));
		// Only F001, the bill ticked in startPaying, turns to "1"; F002 is left unpaid.
		assertEquals("1", fee("F001").get("isCharge").getAsString());
		assertEquals("0", fee("F002").get("isCharge").getAsString());

		// The result page closes with 1010 and the paying screen passes the paid state back.
		Intent result = new Intent().putExtra(Intent.EXTRA_TEXT, true);
		// Sends InfoActivity's result back by hand with result code 1010; the paying screen must
		// finish with that same code.
		shadowOf(paying).receiveResult(info, 1010, result);
		assertTrue(paying.isFinishing());
		assertEquals(1010, shadowOf(paying).getResultCode());
	}

	@Test
	public void billDetailShowsTheBillAndPaysIt() {
		// The second bill opens the detail screen rather than the paying screen.
		Intent intent = openSecondBill();
		assertEquals(PayBillDetailActivity.class.getName(), intent.getComponent().getClassName());

		PayBillDetailActivity detail = Robolectric.buildActivity(PayBillDetailActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) detail.findViewById(R.id.detail_container);
		// Row 0 holds the fee name and row 2 the value "B-018", in the order the detail screen
		// lays them out.
		assertEquals("车位管理费", ((TitleEditText) rows.getChildAt(0)).getText());
		assertEquals("B-018", ((TitleEditText) rows.getChildAt(2)).getText());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.submit_btn_container).getVisibility());
		tap(detail.findViewById(R.id.submit_btn));
		Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent paying = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayingBillActivity.class.getName(), paying.getComponent().getClassName());
		// The detail screen passes the bill's amount as the double extra "totalMoney"; the 0
		// default would fail this check if the extra were missing.
		assertEquals(150.0, paying.getDoubleExtra("totalMoney", 0), 0.001);
	}

	@Test
	public void billDetailOpensForABillWithoutAnEndDate() {
		// Removed before the list loads, so the server sends the bill without its end date.
		fee("F002").remove("feesEndDate");
		Intent intent = openSecondBill();
		PayBillDetailActivity detail = Robolectric.buildActivity(PayBillDetailActivity.class, intent).setup().get();
		ViewGroup rows = (ViewGroup) detail.findViewById(R.id.detail_container);
		// Ten rows, the same as for a complete bill: the missing field still gets a row, with
		// empty text at index 8, after the start date at index 7.
		assertEquals(10, rows.getChildCount()); // the whole bill is listed
		assertEquals("2024-05-01", ((TitleEditText) rows.getChildAt(7)).getText());
		assertEquals("", ((TitleEditText) rows.getChildAt(8)).getText()); // 结束时间
	}

	/** Taps the second of the three bills the bill list shows and returns the intent it starts. */
	private static Intent openSecondBill() {
		PayBindingActivity binding = Robolectric.buildActivity(PayBindingActivity.class).setup().get();
		Fragment bills = binding.getSupportFragmentManager().findFragmentByTag(MyBillFragment.class.getName());
		ListView list = ((PullToRefreshListView) bills.getView().findViewById(R.id.listView)).getRefreshableView();
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Position 1, id 1 is the second row; the intent is read straight after without waiting,
		// so the item click must start the screen at once.
		list.performItemClick(null, 1, 1);
		return shadowOf(binding).getNextStartedActivity();
	}

	/** The step results SelectRoomByStepActivity returns for 阳光花园 2号楼201 (room R201). */
	private static void pickRoom(PayUnBindingActivity activity) {
		// One id and name pair per selection level, in the order the five fields are clicked.
		String[][] levels = { { "11", "北京市" }, { "1101", "北京市" }, { "A001", "阳光花园" }, { "F2", "2号楼" }, { "R201", "201" } };
		int[] fields = { R.id.provice, R.id.city, R.id.community, R.id.building, R.id.room };
		for (int i = 0; i < levels.length; i++) {
			// Each field click starts a step screen; the test answers it with code 1010 and a
			// SortModel holding that level's name and id. Every level gets the same SpinnerItem.
			activity.findViewById(fields[i]).performClick();
			Intent step = shadowOf(activity).getNextStartedActivity();
			SortModel model = new SortModel(levels[i][1], levels[i][0]);
			model.setSpinnerItem(new Gson().fromJson("{\"id\":\"A001\",\"flag\":\"1\",\"cid\":\"C001\",\"cname\":\"阳光物业\"}", SpinnerItem.class));
			Intent data = new Intent().putExtra(Intent.EXTRA_TITLE, model);
			shadowOf(activity).receiveResult(step, 1010, data);
		}
	}

	@Test
	public void anyRoomWithBillsOpensItsBillsOrAsksAGuestToLogIn() {
		PayUnBindingActivity activity = Robolectric.buildActivity(PayUnBindingActivity.class).setup().get();
		pickRoom(activity);
		activity.findViewById(R.id.btn).performClick();
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// With a logged-in user the chosen room's bills open in PayUnBindingBillListActivity, and
		// the picking screen finishes.
		Intent bills = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayUnBindingBillListActivity.class.getName(), bills.getComponent().getClassName());
		assertEquals("2", bills.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(activity.isFinishing());

		// Clearing the session makes the same room pick a guest's; it then shows a message instead
		// of opening the bills.
		AppSession.getInstance().clear();
		PayUnBindingActivity guest = Robolectric.buildActivity(PayUnBindingActivity.class).setup().get();
		pickRoom(guest);
		guest.findViewById(R.id.btn).performClick();
		Wait.until(() -> guest.findViewById(R.id.message).getVisibility() == View.VISIBLE);
		assertEquals(guest.getString(R.string.goLoginToPay), ((TextView) guest.findViewById(R.id.message_info)).getText().toString());
		// The message's action sends the guest to LoginActivity.
		guest.findViewById(R.id.select_action).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void b2cPaymentClosesOnTheOrderResultPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TITLE, "快捷支付")
				.putExtra(Intent.EXTRA_TEXT, "https://pay.bank.example/appserver/vpay/html/login.html?orderNo=O100&systemFlag=ezec");
		PayB2CActivity activity = Robolectric.buildActivity(PayB2CActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webView);
		// The web view loads the URL from EXTRA_TEXT exactly as given.
		assertEquals(intent.getStringExtra(Intent.EXTRA_TEXT), shadowOf(web).getLastLoadedUrl());
		// A page of the flow itself keeps the screen open.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.bank.example/B2COrder?systemFlag=ezec");
		assertTrue(!activity.isFinishing());
		// A result-page URL finishes the screen with RESULT_OK.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/B2COrder/result?orderNo=O100");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
