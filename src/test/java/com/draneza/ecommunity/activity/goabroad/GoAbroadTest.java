/*
 * Robolectric tests drive the forex page against a stub server that each test starts fresh. The
 * tests open the page and wait for its rates, then type amounts, switch between spot and cash
 * rates, and check the converted amounts. They also cover picking a currency, the rate table and
 * the login gate on buying. The stub and the AppSession singleton are shared state, so setUp
 * clears the session and tearDown stops the stub, clears the server system property and clears the
 * session again, keeping logins and rates from leaking between tests.
 */
package com.draneza.ecommunity.activity.goabroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.EasyBusinessFinanceActivity;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Going abroad: the converter on the day's rates, the rate table, and the exchange pages. */
@RunWith(RobolectricTestRunner.class)
public class GoAbroadTest {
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

	private static GoAbroadFinancialActivity open() {
		GoAbroadFinancialActivity page = Robolectric.buildActivity(GoAbroadFinancialActivity.class).setup().get();
		// selectedForex is only set once the rates reply has been handled, so waiting on it
		// ensures a typed amount has rates to convert with; the last test shows that without them
		// nothing converts.
		Wait.until(() -> page.selectedForex != null);
		return page;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into a field the way the user does: it takes the focus first. */
	private static void type(GoAbroadFinancialActivity page, int id, String amount) {
		// Focusing the other field first makes the target's focus actually change even if it
		// already had focus, so the page sees which field the user is editing before the text
		// changes; setText then triggers the conversion from that field.
		int other = id == R.id.top_coin_edit ? R.id.bottom_coin_edit : R.id.top_coin_edit;
		page.findViewById(other).requestFocus();
		page.findViewById(id).requestFocus();
		((TextView) page.findViewById(id)).setText(amount);
	}

	@Test
	public void theConverterConvertsBothWaysAtSpotAndCashRates() {
		GoAbroadFinancialActivity page = open();
		assertEquals("美元", text(page, R.id.bottom_coin_name));
		assertEquals("USD", text(page, R.id.bottom_coin_number));

		type(page, R.id.top_coin_edit, "7135");
		// The expected figures agree with the rate table's per-100 rates checked below: 7135 yuan
		// at the 713.5 selling rate gives 7135 / 713.5 × 100 = 1000.00 dollars.
		assertEquals("1000.00", text(page, R.id.bottom_coin_edit));

		type(page, R.id.bottom_coin_edit, "100");
		// The other direction uses the 710.5 spot buying rate: 100 × 710.5 / 100 = 710.50.
		assertEquals("710.50", text(page, R.id.top_coin_edit));
		// Cash rates convert the focused amount again.
		page.findViewById(R.id.btn_right).performClick();
		// The cash buying rate is 705, so the same 100 dollars become 705.00.
		assertEquals("705.00", text(page, R.id.top_coin_edit));
	}

	@Test
	public void anotherCurrencyIsPickedFromTheList() {
		GoAbroadFinancialActivity page = open();
		page.findViewById(R.id.bottom_image).performClick();
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		GoAbroadForexListActivity list = Robolectric.buildActivity(GoAbroadForexListActivity.class, pick).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listView);
		// The stub offers five currencies, and the row of the currently selected one, USD at
		// position 0, shows its tick.
		assertEquals(5, rows.getAdapter().getCount());
		View usd = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, usd.findViewById(R.id.is_selected).getVisibility());

		rows.performItemClick(null, 3, 0);
		// Robolectric does not route a result between separately built activities, so the list's
		// result intent is handed back to the page by hand.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("港币", text(page, R.id.bottom_coin_name));
		// Hong Kong dollars have no cash selling rate.
		page.findViewById(R.id.btn_right).performClick();
		type(page, R.id.top_coin_edit, "100");
		assertEquals(page.getString(R.string.forexErrorPrompt), ShadowToast.getTextOfLatestToast());
		// After the error toast the other field stays empty rather than showing a stale amount.
		assertEquals("", text(page, R.id.bottom_coin_edit));
	}

	@Test
	public void theRateTableFetchesTheRates() {
		GoAbroadFinancialActivity page = open();
		// With the page's list cleared, the rate table cannot reuse it and must request the rates
		// itself, which is what the wait below observes.
		page.forexList = null;
		page.titleView.rightButton.performClick();
		GoAbroadForexListActivity table = Robolectric.buildActivity(GoAbroadForexListActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) table.findViewById(R.id.listView);
		Wait.until(() -> rows.getAdapter().getCount() == 5);
		View usd = rows.getAdapter().getView(0, null, rows);
		// Every currency shows its flag, pound sterling too.
		assertNotNull(((android.widget.ImageView) rows.getAdapter().getView(4, null, rows).findViewById(R.id.image)).getDrawable());
		// Cash rates on the left, spot rates on the right, trailing zeros dropped.
		assertEquals("705/713.5", ((TextView) usd.findViewById(R.id.left_text)).getText().toString());
		assertEquals("710.5/713.5", ((TextView) usd.findViewById(R.id.right_text)).getText().toString());
	}

	@Test
	public void buyingForexNeedsALogin() {
		GoAbroadFinancialActivity page = open();
		page.findViewById(R.id.buy_forex).performClick();
		// A guest's tap goes to the login page instead of the purchase page.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		Neighbours.loginZhangsan(server);
		page.findViewById(R.id.buy_forex).performClick();
		Intent buy = shadowOf(page).getNextStartedActivity();
		assertEquals(EasyBusinessFinanceActivity.class.getName(), buy.getComponent().getClassName());
		// Once logged in, the same tap opens the finance page with the template marker and the
		// purchase page address as extras.
		assertEquals("isGoAbroadFinancial", buy.getStringExtra(Intent.EXTRA_TEMPLATE));
		assertEquals("https://openapi.bank.example/af/mobileHtml/html/gouhui/buyExchange.html?channel=android",
				buy.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void anAmountTypedWithoutTheRatesConvertsNothing() {
		server.stop(); // the rates request fails
		// open() is not used here because selectedForex never arrives when the request fails, and
		// its wait would not finish.
		GoAbroadFinancialActivity page = Robolectric.buildActivity(GoAbroadFinancialActivity.class).setup().get();
		type(page, R.id.top_coin_edit, "7135");
		assertEquals("", text(page, R.id.bottom_coin_edit));
		// The typed amount is kept as entered and the other field stays empty.
		assertEquals("7135", text(page, R.id.top_coin_edit));
	}
}
