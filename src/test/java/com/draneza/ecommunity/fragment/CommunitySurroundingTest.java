/*
 * Opens LeftAndRightOptionActivity with page code 4002, plus an optional category, against a
 * StubServer. It then finds the goods and shop fragments by class, waits for their adapters to
 * fill, and reads the row names from the list views. Some tests drive the drop-down menus, which
 * reload after a delay, so the main looper is advanced before each wait. The session and the
 * server property are cleared after each test so one test's area or server cannot reach the next.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Nearby goods and shops (LeftAndRightOption 4002) with their filters. */
@RunWith(RobolectricTestRunner.class)
public class CommunitySurroundingTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// The session is cleared before the area is chosen, so a login or area left by an earlier
		// test cannot change which rows come back.
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The page the business circle and shop detail open: 4002 with a category code. */
	private LeftAndRightOptionActivity open(String category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeftAndRightOptionActivity.class);
		// EXTRA_TITLE carries the page code and EXTRA_TEXT the category; an empty category means
		// no filter, as in the second test.
		intent.putExtra(Intent.EXTRA_TITLE, 4002);
		intent.putExtra(Intent.EXTRA_TEXT, category);
		LeftAndRightOptionActivity activity = Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup().get();
		// the pages start their pull-to-refresh 50 ms after they show
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/**
	 * Polls until a fragment of the type is attached, then returns the first one; each page class
	 * is expected only once per host.
	 */
	private static <T extends Fragment> T page(LeftAndRightOptionActivity activity, Class<T> type) {
		Wait.until(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
		return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
	}

	@Test
	public void categoryFromTheCallerFiltersGoodsAndShopsAndAGoodsRowOpensItsDetail() {
		LeftAndRightOptionActivity activity = open("PC1003");
		CommunitySurroundingGoodsFragment goods = page(activity, CommunitySurroundingGoodsFragment.class);
		CommunitySurroundingShopFragment shops = page(activity, CommunitySurroundingShopFragment.class);
		// The two pages load independently, so the test waits for both adapters, not just one.
		Wait.until(() -> goods.goodsAdapter.getCount() > 0 && shops.shopAdapter.getCount() > 0);

		assertEquals(Arrays.asList("农夫矿泉水 550ml", "鲜牛奶 1L"), Shoppers.column(goods.listView, R.id.name));
		assertEquals(Arrays.asList("阳光便利店", "邻家果蔬"), Shoppers.column(shops.listView, R.id.name));

		// Position 0 with a null view is the first goods row; its id "G001" is expected in
		// EXTRA_TEXT of the detail intent.
		goods.listView.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("G001", next.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shopPagesAreFullAndTheActivityAndSortMenusFilterThem() {
		LeftAndRightOptionActivity activity = open("");
		CommunitySurroundingShopFragment shops = page(activity, CommunitySurroundingShopFragment.class);
		Wait.until(() -> shops.shopAdapter.getCount() > 0);
		// the page size the fragment sends (pageSize, not the unset pagesize) brings the whole area
		assertEquals(Arrays.asList("阳光便利店", "味道小厨", "悦来酒店", "邻家果蔬"), Shoppers.column(shops.listView, R.id.name));

		// Menus are collected in view order; index 1 is used as the activity menu and index 2 as
		// the sort menu.
		List<DownMenuItem> menus = Shoppers.all(shops.getView(), DownMenuItem.class);
		choose(menus.get(2), 2); // 人气最高
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The wait covers both the orderBy field and the first row, because the list is refilled
		// only after the reload returns.
		Wait.until(() -> "pop".equals(shops.orderBy) && "味道小厨".equals(Shoppers.column(shops.listView, R.id.name).get(0)));
		choose(menus.get(1), 2); // 活动专区: shops with promotions
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The activity filter leaves two shops that have promotions.
		Wait.until(() -> shops.shopAdapter.getCount() == 2);
		assertEquals(Arrays.asList("阳光便利店", "悦来酒店"), Shoppers.column(shops.listView, R.id.name));
	}

	/**
	 * Opens the menu's drop-down by clicking menuWindow, then clicks the item at position with a
	 * null view.
	 */
	static void choose(DownMenuItem menu, int position) {
		menu.findViewById(R.id.menuWindow).performClick();
		menu.listView.performItemClick(null, position, 0);
	}
}
