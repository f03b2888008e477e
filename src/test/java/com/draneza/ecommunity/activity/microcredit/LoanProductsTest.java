/*
 * Robolectric tests for the loan product pages against a stub server: the product grid and its
 * amount filter, the product detail, the AiJia page and the gate before the application form.
 * openDetail is shared with ApplyLoanTest. It opens a detail with the product id as EXTRA_TEXT and
 * waits until the product has loaded. Tests that apply log in first with a bound room, because a
 * guest is sent to the login page.
 */
package com.draneza.ecommunity.activity.microcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.activity.MyBillTest;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Loan products with filters, product detail, AiJia instalments, and the way to the form. */
@RunWith(RobolectricTestRunner.class)
public class LoanProductsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private static List<String> names(MicroCreditActivity activity) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			// Names are collected in adapter order, so comparisons depend on the order the stub
			// returns.
			names.add(activity.adapter.getItem(i).getName());
		}
		return names;
	}

	/** The product detail as the grid opens it. */
	static MicroCreditDetailActivity openDetail(String id) {
		Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, id);
		MicroCreditDetailActivity detail = Robolectric.buildActivity(MicroCreditDetailActivity.class, intent).setup().get();
		Wait.until(() -> detail.detailBean != null);
		return detail;
	}

	@Test
	public void productsFilteredByAmountOpenTheirDetail() {
		MicroCreditActivity activity = Robolectric.buildActivity(MicroCreditActivity.class).setup().get();
		// The unfiltered grid shows all four of the stub's products.
		Wait.until(() -> activity.adapter.getCount() == 4);

		// Amount menu → "5万元以下" (code 1).
		DoubleDefineDownMenu menu = (DoubleDefineDownMenu) activity.findViewById(R.id.additem).getParent();
		menu.getMenus().get(0).findViewById(R.id.menuWindow).performClick();
		ListView options = menu.getMenus().get(0).listView;
		// Position 1 of the menu's list is the option named in the comment above.
		options.performItemClick(null, 1, 1);
		// The main looper clock is moved one second forward, so anything the menu posted with a
		// delay has run before the reload is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Under this filter only the AiJia product, id 16, remains.
		Wait.until(() -> names(activity).size() == 1);
		assertEquals("[爱家分期]", names(activity).toString());

		GridView grid = activity.pullRefreshGridView.getRefreshableView();
		grid.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MicroCreditDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("16", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailShowsTheProductAndAppliesThroughTheFormOfItsType() {
		MyBillTest.loginWithRoom(server);
		MicroCreditDetailActivity detail = openDetail("14");
		assertEquals("个人消费贷", detail.titleView.titleText.getText().toString());
		// These texts come from the stub's product 14 after the detail has loaded.
		assertEquals("最高30万元", ((TextView) detail.findViewById(R.id.limitMoneyInfo)).getText().toString());
		assertEquals("1至5年", ((TextView) detail.findViewById(R.id.deadlineInfo)).getText().toString());
		assertEquals("年利率4.35%起", ((TextView) detail.findViewById(R.id.moneyRate)).getText().toString());
		detail.findViewById(R.id.apply_btn).performClick();
		Wait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(ApplayMicroCreditFirstTypeActivity.class.getName(), form.getComponent().getClassName());
		// The form receives the whole product bean as a serializable extra, not just its id.
		assertEquals("14", ((MicroCreditDetailBean) form.getSerializableExtra(Intent.EXTRA_TEMPLATE)).getId());

		// A type "1" product uses the second form.
		MicroCreditDetailActivity business = openDetail("15");
		business.findViewById(R.id.apply_btn).performClick();
		Wait.until(() -> shadowOf(business).peekNextStartedActivity() != null);
		assertEquals(ApplayMicroCreditSecondTypeActivity.class.getName(),
				shadowOf(business).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aiJiaInstalmentsShowsItsProductAndAppliesWithTheFirstForm() {
		MyBillTest.loginWithRoom(server);
		// The AiJia page is opened directly with product 16, the id the grid passes for it.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TEXT, "16");
		AiJiaActivity activity = Robolectric.buildActivity(AiJiaActivity.class, intent).setup().get();
		Wait.until(() -> activity.detailBean != null);
		assertEquals("年利率4.35%起", ((TextView) activity.findViewById(R.id.product_introduction)).getText().toString());
		assertEquals("家装家电分期付款", ((TextView) activity.findViewById(R.id.product_advantage)).getText().toString());
		activity.findViewById(R.id.apply_btn).performClick();
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(ApplayMicroCreditFirstTypeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void applyingAsksAGuestToLogIn() {
		MicroCreditDetailActivity detail = openDetail("14");
		detail.findViewById(R.id.apply_btn).performClick();
		// No wait is needed here, because a guest is sent to login at once without a server call.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aProductWithAnApplicationWaitingCannotBeAppliedForAgain() {
		MyBillTest.loginWithRoom(server);
		JsonObject waiting = new JsonObject();
		waiting.addProperty("userid", "zhangsan");
		waiting.addProperty("loanProductId", "14");
		waiting.addProperty("state", "undeal");
		// Adding an undeal row for this user and product makes the stub's apply check report an
		// application already waiting.
		server.rows("loanApplications").add(waiting);
		MicroCreditDetailActivity detail = openDetail("14");
		detail.findViewById(R.id.apply_btn).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您已申请过该产品，请等待受理", ShadowToast.getTextOfLatestToast());
		// After the refusal toast no form is started.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
