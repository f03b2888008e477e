/*
 * Walks the order flows against a StubServer whose orders table holds each order with its
 * orderInfo. Setup clears the session, the tap guard and the local cart, chooses an area and logs
 * a shopper in. Tests open screens with the intents the app builds, wait for data from the server,
 * and click buttons. follow opens the screen a click started, and returnResult passes its result
 * back so the detail screen reloads. State changes are checked in the server rows and in the
 * detail title and buttons. Extra orders are deep copies of an existing order with a new id and
 * status.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.fragment.LeftOrderFragment;
import com.draneza.ecommunity.fragment.RightOrderFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My orders by state, the order detail, cancel with a reason, finish, pay in cash and refund. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// The tap guard and the local cart are reset so that neither carries over between tests.
		Neighbours.resetTapGuard();
		new LocalCarDao().deleteAll();
		Neighbours.chooseArea("A001", "阳光花园");
		Shoppers.login(server, RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/**
	 * Returns the nested orderInfo, where status and cancelReason live, or null when no order has
	 * that id.
	 */
	private JsonObject info(String orderId) {
		for (JsonObject order : server.rows("orders")) {
			if (orderId.equals(order.get("id").getAsString())) {
				return order.getAsJsonObject("orderInfo");
			}
		}
		return null;
	}

	/** Another order of zhangsan's in the stand-in: a copy of O0003 (味道小厨) in this state. */
	private void addOrder(String id, String status) {
		addOrder(id, status, "O0003");
	}

	private void addOrder(String id, String status, String copyOf) {
		// deepCopy keeps later edits away from the source order. findFirst().get() throws if
		// copyOf names no order.
		JsonObject order = server.rows("orders").stream().filter(o -> copyOf.equals(o.get("id").getAsString())).findFirst().get().deepCopy();
		order.addProperty("id", id);
		// The id is set both at the top level, which info matches on, and inside orderInfo.
		order.getAsJsonObject("orderInfo").addProperty("id", id);
		order.getAsJsonObject("orderInfo").addProperty("status", status);
		server.rows("orders").add(order);
	}

	/** Pays an unpaid order online: OK with the default choice in the pay-type dialog. */
	private Intent payOnline(String orderId) {
		MyOrderConventionDetailActivity detail = detail(orderId);
		detail.findViewById(R.id.pay_btn).performClick();
		Neighbours.clickInDialog(detail.getString(R.string.ok));
		// The detail starts the payment screen for a result, so the wait peeks at the for-result
		// queue and the next line takes the intent from it.
		Wait.until(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		return shadowOf(detail).getNextStartedActivityForResult().intent;
	}

	/** The detail page as the order list, a push or the cart opens it: the order id in EXTRA_TEMPLATE. */
	static MyOrderConventionDetailActivity detail(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderConventionDetailActivity.class);
		intent.putExtra(Intent.EXTRA_TEMPLATE, orderId);
		MyOrderConventionDetailActivity detail = Robolectric.buildActivity(MyOrderConventionDetailActivity.class, intent).setup().get();
		// orderData is filled once the detail request returns; until then the buttons and title
		// have nothing to show.
		Wait.until(() -> detail.orderData != null);
		return detail;
	}

	/** Starts what the page asked for and hands its result back to the page. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Consumes the next started activity, so successive calls see successive starts. The class
		// check fails at once if the screen started something else.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Hands the finished page's result back to the detail page (requests 100 and 0x66 reload it). */
	private static void returnResult(MyOrderConventionDetailActivity detail, Activity page) {
		// The intent names the finished screen's class; the result code comes from that screen,
		// and the data is null.
		shadowOf(detail).receiveResult(new Intent(detail, page.getClass()), shadowOf(page).getResultCode(), null);
	}

	private static String title(Activity activity) {
		// Every screen checked here is a BaseActivity, whose title view shows the order state on
		// the detail screen.
		return ((BaseActivity) activity).titleView.titleText.getText().toString();
	}

	@Test
	public void ordersInProgressListNewestFirstAndOpenTheirDetail() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeftAndRightOptionActivity.class);
		intent.putExtra(Intent.EXTRA_TITLE, 4001);
		// EXTRA_TEXT 2 selects the child tab tagged 2 inside LeftOrderFragment.
		intent.putExtra(Intent.EXTRA_TEXT, "2");
		LeftAndRightOptionActivity page = Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup().get();
		// Fragments appear asynchronously, so each level is waited for in turn: the left fragment,
		// then its child tab, then a list adapter with rows.
		Wait.until(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LeftOrderFragment));
		LeftOrderFragment orders = (LeftOrderFragment) page.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof LeftOrderFragment).findFirst().get();
		Wait.until(() -> orders.getChildFragmentManager().findFragmentByTag("2") != null);
		Fragment list = orders.getChildFragmentManager().findFragmentByTag("2");
		ListView rows = Shoppers.all(list.getView(), ListView.class).get(0);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals(Arrays.asList("味道小厨", "阳光便利店", "阳光便利店"), Shoppers.column(rows, R.id.shop_name));

		// Clicking row 0 with a null view starts the detail screen with that order's id in
		// EXTRA_TEMPLATE.
		rows.performItemClick(null, 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(MyOrderConventionDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("O0003", next.getStringExtra(Intent.EXTRA_TEMPLATE));
	}

	@Test
	public void ordersInProgressStayListedWhenTheScreenIsRecreated() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeftAndRightOptionActivity.class);
		intent.putExtra(Intent.EXTRA_TITLE, 4001);
		intent.putExtra(Intent.EXTRA_TEXT, "2");
		ActivityController<LeftAndRightOptionActivity> screen = Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup();
		Wait.until(() -> screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LeftOrderFragment));
		// recreate rebuilds the activity, so the lookup below goes through screen.get() to reach
		// the new instance. Tab 2 must be restored rather than tab 0.
		screen.recreate();
		LeftOrderFragment orders = (LeftOrderFragment) screen.get().getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof LeftOrderFragment).findFirst().get();
		Wait.until(() -> orders.getChildFragmentManager().findFragmentByTag("2") != null);
		assertNull(orders.getChildFragmentManager().findFragmentByTag("0"));
		ListView rows = Shoppers.all(orders.getChildFragmentManager().findFragmentByTag("2").getView(), ListView.class).get(0);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals(Arrays.asList("味道小厨", "阳光便利店", "阳光便利店"), Shoppers.column(rows, R.id.shop_name));
	}

	@Test
	public void partnerShopOrdersListOnTheRightPageAndOpenThePartnersOrderPage() {
		// Only functions in group a are copied from the server rows into the session before the
		// screen opens.
		for (JsonObject row : server.rows("functions")) {
			if ("a".equals(row.get("group").getAsString())) {
				AppSession.getInstance().functions.add(new Gson().fromJson(row, FunctionBean.class));
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeftAndRightOptionActivity.class);
		intent.putExtra(Intent.EXTRA_TITLE, 4001);
		// A true EXTRA_TEMPLATE opens the screen on the right-hand partner orders page.
		intent.putExtra(Intent.EXTRA_TEMPLATE, true);
		LeftAndRightOptionActivity page = Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup().get();
		Wait.until(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RightOrderFragment));
		Fragment partner = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RightOrderFragment).findFirst().get();
		ListView rows = Shoppers.all(partner.getView(), ListView.class).get(0);
		Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("合作商户·生鲜"), Shoppers.column(rows, R.id.shop_name));

		rows.performItemClick(null, 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(OtherShopActivity.class.getName(), next.getComponent().getClassName());
		// The partner order opens OtherShopActivity with the order page address and the
		// isOrderPage flag set.
		assertEquals("http://partner.example/shop/order.html?orderId=P0001", next.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(next.getBooleanExtra("isOrderPage", false));
	}

	@Test
	public void cancellingAnAcceptedOrderWithAReasonWaitsForTheShop() {
		MyOrderConventionDetailActivity detail = detail("O0003");
		assertEquals("商户接受", title(detail));
		detail.findViewById(R.id.cancle_btn).performClick();
		CustomerCancleOrderReasonActivity reason = follow(detail, CustomerCancleOrderReasonActivity.class);

		// Submitting with an empty reason only shows a toast, and the order stays ACCEPT.
		reason.titleView.rightView.performClick();
		assertEquals(reason.getString(R.string.pleaseInputCancleReason), ShadowToast.getTextOfLatestToast());
		assertEquals("ACCEPT", info("O0003").get("status").getAsString());

		((EditText) reason.reasonEdit.findViewById(R.id.user_edit)).setText("买错了");
		reason.titleView.rightView.performClick();
		// The reason screen finishes once the server has recorded CUSTOMERCANCEL and the reason.
		Wait.until(reason::isFinishing);
		assertEquals("CUSTOMERCANCEL", info("O0003").get("status").getAsString());
		assertEquals("买错了", info("O0003").get("cancelReason").getAsString());

		// Until the result is handed back, the detail keeps its old state. Afterwards the title
		// shows a cancel awaiting confirmation, and cancel is hidden.
		returnResult(detail, reason);
		Wait.until(() -> "取消待确认".equals(title(detail)));
		assertEquals("买错了", ((TextView) detail.findViewById(R.id.customer_reason)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.cancle_btn).getVisibility());
	}

	@Test
	public void aPendingOrderIsCancelledAtOnceAndAPaidOneIsFinished() {
		addOrder("O0005", "UNPANYMENT");
		MyOrderConventionDetailActivity pending = detail("O0005");
		pending.findViewById(R.id.cancle_btn).performClick();
		CustomerCancleOrderReasonActivity reason = follow(pending, CustomerCancleOrderReasonActivity.class);
		((EditText) reason.reasonEdit.findViewById(R.id.user_edit)).setText("不想要了");
		reason.titleView.rightView.performClick();
		// Unlike the accepted order above, this one goes straight to CANCEL without waiting for
		// the shop.
		Wait.until(() -> "CANCEL".equals(info("O0005").get("status").getAsString()));

		MyOrderConventionDetailActivity paid = detail("O0001");
		// The preset O0001 shows finish. Finishing sets FINISH, changes the title and hides the
		// button.
		assertEquals(View.VISIBLE, paid.findViewById(R.id.finish_btn).getVisibility());
		paid.findViewById(R.id.finish_btn).performClick();
		Wait.until(() -> "交易完成".equals(title(paid)));
		assertEquals("FINISH", info("O0001").get("status").getAsString());
		assertEquals(View.GONE, paid.findViewById(R.id.finish_btn).getVisibility());
	}

	@Test
	public void cashPaymentIsConfirmedOnTheCashPage() {
		addOrder("O0006", "UNPAY");
		MyOrderConventionDetailActivity detail = detail("O0006");
		detail.findViewById(R.id.pay_btn).performClick();
		// Two dialogs in turn: choose cash, then confirm. The cash page reuses the reason screen
		// under another title.
		Neighbours.clickInDialog(detail.getString(R.string.cashPay));
		Neighbours.clickInDialog(detail.getString(R.string.ok));
		CustomerCancleOrderReasonActivity cash = follow(detail, CustomerCancleOrderReasonActivity.class);
		assertEquals(detail.getString(R.string.payCash), title(cash));

		cash.findViewById(R.id.btn).performClick();
		Wait.until(() -> "CASHPAYMENT".equals(info("O0006").get("status").getAsString()));
	}

	@Test
	public void onlinePaymentGoesToTheWebBankForShopsWithAMerchantNumberAndToTheCardsOtherwise() {
		addOrder("O0007", "UNPAY", "O0001"); // 阳光便利店, web-bank merchant VCP-S001
		Intent web = payOnline("O0007");
		// The shop with a merchant number gets PayB2CActivity, with that number in the page
		// address.
		assertEquals(PayB2CActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra(Intent.EXTRA_TEXT).contains("sellVcpNo=VCP-S001"));

		addOrder("O0008", "UNPAY"); // 味道小厨, no web-bank merchant number
		Intent cards = payOnline("O0008");
		assertEquals(PayingBillActivity.class.getName(), cards.getComponent().getClassName());
		// Without a merchant number, the card screen receives a list with two entries in
		// EXTRA_TEMPLATE.
		assertEquals(2, ((java.util.List<?>) cards.getSerializableExtra(Intent.EXTRA_TEMPLATE)).size());

		// Paid by card with the SMS code, once the payment service answers paid: the order shows as paid.
		PayingBillActivity paying = Robolectric.buildActivity(PayingBillActivity.class, cards).setup().get();
		PayBillTest.tap(paying.findViewById(R.id.croppay_mciscsp_type_ll));
		Neighbours.clickInDialog("6217****4567");
		// Choosing the card fills the phone field's tag, which must be set before a code is
		// requested.
		Wait.until(() -> paying.phoneEdit.getTag() != null);
		PayBillTest.tap(paying.findViewById(R.id.get_btn));
		Wait.until(() -> server.rows("smsCodes").size() == 1);
		((EditText) paying.findViewById(R.id.check_code)).setText(server.rows("smsCodes").get(0).get("code").getAsString());
		// The server is told to answer paid before submit is tapped.
		server.setPaymentPaid(true);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the detail's start of this page
		PayBillTest.tap(paying.findViewById(R.id.submit_btn));
		// The wait ends once submitting starts a next screen.
		Wait.until(() -> shadowOf(paying).peekNextStartedActivity() != null);
		// A fresh detail screen loads the order again and shows it as paid.
		assertEquals("支付成功", title(detail("O0008")));
	}

	@Test
	public void aRefundIsAppliedForThenCancelled() {
		MyOrderConventionDetailActivity detail = detail("O0002");
		// Refund buttons are built per product inside goods_container; the first one belongs to
		// the first product.
		Button refund = Shoppers.all(detail.findViewById(R.id.goods_container), Button.class).get(0);
		assertEquals(detail.getString(R.string.refund), refund.getText().toString());
		refund.performClick();
		RefundActivity apply = follow(detail, RefundActivity.class);

		apply.findViewById(R.id.refund_desc).performClick();
		// The chosen reason is the text the server records as refundReason.
		Neighbours.clickInDialog(apply.getString(R.string.refundResaonThree));
		((EditText) apply.findViewById(R.id.refund_price)).setText("9.90");
		apply.findViewById(R.id.btn_).performClick();
		Wait.until(apply::isFinishing);
		// Submitting finishes with RESULT_OK and sets the product's thstaus to REFUND.
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
		JsonObject product = server.rows("orders").stream().filter(o -> "O0002".equals(o.get("id").getAsString())).findFirst().get()
				.getAsJsonArray("productList").get(0).getAsJsonObject();
		assertEquals("REFUND", product.get("thstaus").getAsString());
		assertEquals("买错了", product.get("refundReason").getAsString());

		returnResult(detail, apply);
		// After the result, the product's button reads cancel refund, and finish stays hidden
		// while the refund is open.
		Wait.until(() -> detail.getString(R.string.cancleRefund).equals(
				Shoppers.all(detail.findViewById(R.id.goods_container), Button.class).get(0).getText().toString()));
		assertEquals(View.GONE, detail.findViewById(R.id.finish_btn).getVisibility());

		Shoppers.all(detail.findViewById(R.id.goods_container), Button.class).get(0).performClick();
		RefundActivity state = follow(detail, RefundActivity.class);
		// Opening it again shows the waiting status. Its button cancels the refund, which sets
		// thstaus back to an empty string, and the wait rereads this product object.
		assertEquals(state.getString(R.string.pleaseWaitShopDeal), ((TextView) state.findViewById(R.id.refund_status)).getText().toString());
		state.findViewById(R.id.btn_).performClick();
		Wait.until(() -> "".equals(product.get("thstaus").getAsString()));
	}
}
