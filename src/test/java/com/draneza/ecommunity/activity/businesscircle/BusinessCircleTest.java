/*
 * Checks the business circle hub, its search and the discounted goods list against a stub server,
 * with area A001 chosen in setUp. The tests read what is shown through Shoppers helpers, which
 * collect texts from a container or one text view per list row. They wait for views to fill,
 * because the data comes from the server. choose opens a drop-down filter and clicks one of its
 * items, the way the discount filters are used.
 */
package com.draneza.ecommunity.activity.businesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.spinner.DownMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The business circle hub, its search and the discounted goods with their filters. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCircleTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	@Test
	public void hubShowsHotShopsAndDiscountsOfTheAreaAndOpensACategory() {
		BusinessCircleActivity hub = Robolectric.buildActivity(BusinessCircleActivity.class).setup().get();
		LinearLayout shops = hub.findViewById(R.id.shop_container);
		ListView goods = hub.findViewById(R.id.listView);
		// Shops and goods load separately, so the test waits for both.
		Wait.until(() -> shops.getChildCount() > 0 && goods.getAdapter() != null);

		// The area's hot shops, in the order the hub shows them.
		assertEquals(Arrays.asList("阳光便利店", "味道小厨", "悦来酒店"), Shoppers.texts(shops));
		assertEquals(Arrays.asList("鲜牛奶 1L", "酒店双人早餐券"), Shoppers.column(goods, R.id.name));

		((android.view.View) Shoppers.withText(hub.findViewById(R.id.shop_type_container), "美食").getParent()).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(LeftAndRightOptionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4002, next.getIntExtra(Intent.EXTRA_TITLE, 0));
		// The category id travels as EXTRA_TEXT, alongside an int in EXTRA_TITLE.
		assertEquals("PC1004", next.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void searchFindsGoodsAndShopsOfTheAreaByKeyword() {
		BusinessCircleSearchActivity search = Robolectric.buildActivity(BusinessCircleSearchActivity.class).setup().get();
		((android.widget.EditText) search.findViewById(R.id.search_et)).setText("牛奶");
		search.findViewById(R.id.search).performClick();
		Wait.until(() -> search.listView.getAdapter() != null && search.listView.getAdapter().getCount() > 0);

		// In goods mode the keyword matches goods names only.
		assertEquals(Arrays.asList("鲜牛奶 1L"), Shoppers.column(search.listView, R.id.name));

		search.findViewById(R.id.change_type).performClick();
		// The type picker is a popup window, reached through the application's latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.shop).performClick();
		assertEquals("商户", ((android.widget.TextView) search.findViewById(R.id.search_type)).getText().toString());
		((android.widget.EditText) search.findViewById(R.id.search_et)).setText("便利");
		search.findViewById(R.id.search).performClick();
		// Shop results use their own adapter, so the test waits for that adapter to appear instead
		// of counting rows.
		Wait.until(() -> search.shopAdapter != null);
		assertEquals(Arrays.asList("阳光便利店"), Shoppers.column(search.listView, R.id.name));
	}

	@Test
	public void secondHandSearchFromTheMarketLooksInTheCity() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessCircleSearchActivity.class);
		// With this flag the search looks through second-hand items, whose results are
		// SecondHandBean rows.
		intent.putExtra(Intent.EXTRA_TEXT, true); // the city page of the second-hand market
		BusinessCircleSearchActivity search = Robolectric.buildActivity(BusinessCircleSearchActivity.class, intent).setup().get();
		((android.widget.EditText) search.findViewById(R.id.search_et)).setText("电脑");
		search.findViewById(R.id.search).performClick();
		Wait.until(() -> search.listView.getAdapter() != null && search.listView.getAdapter().getCount() > 0);

		assertEquals("九成新笔记本电脑", ((com.draneza.ecommunity.bean.SecondHandBean) search.listView.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void discountFiltersReadTheMenuTitleAndTheChosenValue() {
		DiscountGoodsActivity discounts = Robolectric.buildActivity(DiscountGoodsActivity.class).setup().get();
		Wait.until(() -> discounts.goodsAdapter.getCount() > 0);
		assertEquals(Arrays.asList("鲜牛奶 1L", "酒店双人早餐券"), Shoppers.column(discounts.listView, R.id.name));

		// Menus come in layout order: 0 is the category filter and 2 the ordering.
		List<DownMenuItem> menus = Shoppers.all(discounts, DownMenuItem.class);
		choose(menus.get(0), 1); // 酒店会所 → PC1001
		// The category filter narrows the list to one item.
		Wait.until(() -> discounts.goodsAdapter.getCount() == 1);
		assertEquals("PC1001", discounts.sortKey);
		assertEquals(Arrays.asList("酒店双人早餐券"), Shoppers.column(discounts.listView, R.id.name));

		choose(menus.get(2), 1); // 离我最近
		assertEquals("GPS", discounts.orderKey);
		// Changing the ordering keeps the category already chosen, so the two filters combine.
		assertEquals("PC1001", discounts.sortKey);
	}

	/** Opens the drop-down menu and taps its item at this position. */
	static void choose(DownMenuItem menu, int position) {
		// The menu's list only works after its window is opened.
		menu.findViewById(R.id.menuWindow).performClick();
		menu.listView.performItemClick(null, position, 0);
	}
}
