/*
 * Drives the order confirmation screen end to end against a stub server. setUp logs a member in
 * and seeds two cart rows on the server. checkout walks the real cart screen into
 * OrderSureActivity, using the intent the cart itself started. Each test then taps submit and
 * inspects the server's "orders" and "shoppingCart" rows. Server, session, local cart and area are
 * all reset per test, so no order or cart row carries over.
 */
package com.draneza.ecommunity.activity.businesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Confirm the goods checked out of the cart and place the orders, one per shop. */
@RunWith(RobolectricTestRunner.class)
public class OrderSureTest {
	/**
	 * New for every test; its named row lists are both seeded here and asserted on in the tests.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		// The local cart table is emptied as well, so no row from an earlier test remains beside
		// the server rows added below.
		new LocalCarDao().deleteAll();
		Neighbours.chooseArea("A001", "阳光花园");
		// Logs in against the server just started. The cart rows below carry eid E0001, the id the
		// other tests treat as the logged-in member.
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		// Each triple is cart row id, product id and quantity: C1 holds 2 of G001 and C2 holds 1
		// of G003. The quantity is parsed so the row stores a JSON number.
		for (String[] item : new String[][] { { "C1", "G001", "2" }, { "C2", "G003", "1" } }) {
			JsonObject row = new JsonObject();
			row.addProperty("id", item[0]);
			row.addProperty("eid", "E0001");
			row.addProperty("productId", item[1]);
			row.addProperty("buyNum", Integer.parseInt(item[2]));
			server.rows("shoppingCart").add(row);
		}
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so the property does not outlive the server stopped just above.
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** Checks the whole cart out and opens the confirm page with the intent the cart built. */
	private OrderSureActivity checkout() {
		// Reuses the cart test's helpers to open the cart and tick every row, so both seeded rows
		// reach the confirm page.
		MyShoppingCartActivity cart = MyShoppingCartTest.open();
		MyShoppingCartTest.selectAll(cart);
		cart.findViewById(R.id.action_btn).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so the confirm page is
		// built from exactly what the cart sent.
		return Robolectric.buildActivity(OrderSureActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
	}

	/**
	 * Each stored order keeps its own fields under "orderInfo" and its shop under a separate
	 * "shop" object, as the assertions below read them.
	 */
	private JsonObject info(JsonObject order) {
		return order.getAsJsonObject("orderInfo");
	}

	@Test
	public void placesOneOrderPerShopEmptiesTheCartAndOpensMyOrders() {
		OrderSureActivity sure = checkout();
		assertEquals("合计：¥32.00", sure.<android.widget.TextView>findViewById(R.id.total_money).getText().toString());
		assertTrue(Shoppers.texts(sure.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
				"联系人", "联系电话", "小区名称", "详细地址", "配送开始时间", "配送结束时间")));

		// Counted before the tap because the stub may already hold orders; the new orders are then
		// found at indexes before and before + 1.
		int before = server.rows("orders").size();
		Shoppers.pause();
		sure.findViewById(R.id.action_btn).performClick();
		// The two cart rows become two orders, one per shop, so the wait ends only when both are
		// stored. The first is checked for status, buyer and amount, the second for its shop.
		Wait.until(() -> server.rows("orders").size() == before + 2);
		JsonObject first = server.rows("orders").get(before);
		// "UNPANYMENT" is compared exactly as the stored status spells it.
		assertEquals("UNPANYMENT", info(first).get("status").getAsString());
		assertEquals("张三", info(first).get("buyerName").getAsString());
		assertEquals("4.00", info(first).get("totalPaidAmount").getAsString());
		assertEquals("S002", server.rows("orders").get(before + 1).getAsJsonObject("shop").get("id").getAsString());
		// Placing the orders removes every cart row on the server.
		assertTrue(server.rows("shoppingCart").isEmpty());

		// The success dialog comes after the server replies, so it is awaited. Tapping OK is what
		// starts the next screen and finishes this one.
		Wait.until(() -> Neighbours.dialogShows(RuntimeEnvironment.getApplication().getString(R.string.ok)));
		Neighbours.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.ok));
		Intent next = shadowOf(sure).getNextStartedActivity();
		assertEquals(LeftAndRightOptionActivity.class.getName(), next.getComponent().getClassName());
		// A default of 0 means a missing extra would fail against 4001.
		assertEquals(4001, next.getIntExtra(Intent.EXTRA_TITLE, 0));
		assertTrue(sure.isFinishing());
	}

	@Test
	public void aWrongPhoneOrTimeRangeStopsTheOrder() {
		OrderSureActivity sure = checkout();
		((TitleSpinnerBtn) sure.findViewById(R.id.begin_time)).setText("2024-05-01 12:00");
		((TitleSpinnerBtn) sure.findViewById(R.id.end_time)).setText("2024-05-01 11:30");
		// The end time is half an hour before the begin time, which must be rejected.
		int before = server.rows("orders").size();
		Shoppers.pause();
		sure.findViewById(R.id.action_btn).performClick();
		// The phone is still valid here, so the time check is the one that fires. On the second
		// tap the times are still wrong, yet the phone message is shown, so the phone is checked
		// before the time range.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.shippingTimeError), ShadowToast.getTextOfLatestToast());
		((TitleEditText) sure.findViewById(R.id.phone)).setText("12345");
		Shoppers.pause();
		sure.findViewById(R.id.action_btn).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pleaseInputCorrectPhone), ShadowToast.getTextOfLatestToast());
		// Neither tap reached the server: no order was added and both cart rows remain.
		assertEquals(before, server.rows("orders").size());
		assertEquals(2, server.rows("shoppingCart").size());
	}
}
