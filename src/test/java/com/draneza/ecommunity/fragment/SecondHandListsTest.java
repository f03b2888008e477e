/*
 * Robolectric tests that open the second-hand market screen against a StubServer and drive its
 * lists and drop-down filter menus. Each test opens the activity with openMarket and picks out the
 * child fragment with fragment. It waits for results with Wait.until and taps filters with pick,
 * which finds the shown ListDownMenu by recursive search and clicks rows in its popup. setUp
 * starts the server and chooses area A001 before any activity is built. tearDown stops the server
 * and clears the session and the server property, so no test leaves state for the next.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.secondhand.SecondHandDetailActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.widget.multimenu.ListDownMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The second-hand market of the community and of the city, with category and price filters. */
@RunWith(RobolectricTestRunner.class)
public class SecondHandListsTest {
	/**
	 * Started fresh in every setUp; tearDown stops it and then clears AppConfig.SERVER_PROPERTY.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Runs before the activity is built, and the lists asserted below are those of 阳光花园
		// (A001).
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The home second-hand tile: LeftAndRightOption with 4005. */
	static LeftAndRightOptionActivity openMarket() {
		// EXTRA_TITLE carries the int 4005; TabFirstFragmentTest checks that the home second-hand
		// tile sends the same number.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, 4005);
		// setup() takes the activity through create, start, resume and visible, so its fragments
		// are attached when this returns.
		return Robolectric.buildActivity(LeftAndRightOptionActivity.class, intent).setup().get();
	}

	/**
	 * Returns the first attached fragment that is an instance of type. It throws an AssertionError
	 * instead of returning null, so a missing page fails at once.
	 */
	static <T extends Fragment> T fragment(LeftAndRightOptionActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	static ListView list(BaseListFragment fragment) {
		// Reads the fragment's listView field directly, which this test can do because it is in
		// the fragment's package.
		return fragment.listView;
	}

	/** Opens the menu column with this title and taps the rows with these texts, left list then right. */
	static void pick(BaseListFragment fragment, String column, String... rows) {
		// The menu is searched anew on every pick, because only a shown ListDownMenu counts (see
		// find).
		ListDownMenu menu = find(fragment.getView());
		// The column header is matched by its current text. After a choice it shows the chosen
		// text, which is why the second pick in the test names 电脑 and not 分类.
		Neighbours.find(menu, column).performClick();
		// The popup the header click opened is the latest one the shadow application recorded.
		PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		for (int i = 0; i < rows.length; i++) {
			// The first text goes to the left list and every later one to the right list. For
			// example, "数码产品", "电脑" taps 数码产品 on the left and then 电脑 on the right, while a single
			// text taps only the left list.
			ListView lv = (ListView) popup.getContentView().findViewById(i == 0 ? R.id.left_listview : R.id.right_listview);
			for (int position = 0; position < lv.getAdapter().getCount(); position++) {
				// Rows are built fresh from the adapter instead of being read from laid-out
				// children, so rows that are not on screen are matched too.
				View row = lv.getAdapter().getView(position, null, lv);
				if (Neighbours.find(row, rows[i]) != null) {
					// Only the first matching row is clicked. A text that no row has is skipped
					// without error, and the caller's Wait.until then times out.
					lv.performItemClick(row, position, 0);
					break;
				}
			}
		}
		// Advances the main looper clock by 500 ms, so any task the menu or popup posted within
		// that time runs before the caller checks the list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Depth-first search that returns the first ListDownMenu that is shown, or null. isShown also
	 * needs every ancestor to be visible, so a menu inside a hidden page is passed over.
	 */
	static ListDownMenu find(View view) {
		if (view instanceof ListDownMenu && view.isShown()) {
			return (ListDownMenu) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				ListDownMenu m = find(((android.view.ViewGroup) view).getChildAt(i));
				if (m != null) {
					return m;
				}
			}
		}
		return null;
	}

	@Test
	public void sameCommunityByCategoryAndPrice() {
		LeftAndRightOptionActivity market = openMarket();
		SecondHandSameCommunityFragment community = fragment(market, SecondHandSameCommunityFragment.class);
		// Published items of 阳光花园, newest first (the frozen one is left out).
		Wait.until(() -> Neighbours.texts(list(community), R.id.title).size() == 2);
		assertEquals(Arrays.asList("旧手机一部", "九成新笔记本电脑"), Neighbours.texts(list(community), R.id.title));
		assertEquals(Arrays.asList("面议", "1500.0元"), Neighbours.texts(list(community), R.id.price));
		// The categories are kept for the next time.
		Wait.until(() -> !"".equals(PrefsUtil.getString2(market, "secondHandSort", "")) && find(community.getView()) != null);

		// Choosing 电脑 under 数码产品 narrows the list to the laptop, and the column header now reads
		// 电脑.
		pick(community, "分类", "数码产品", "电脑");
		Wait.until(() -> Neighbours.texts(list(community), R.id.title).equals(Arrays.asList("九成新笔记本电脑")));

		// The same column is now addressed by its new header text 电脑.
		pick(community, "电脑", "数码产品", "手机");
		Wait.until(() -> Neighbours.texts(list(community), R.id.title).equals(Arrays.asList("旧手机一部")));

		// 面议 is outside any price range.
		pick(community, "价格", "50-100元");
		// Waits on the fragment's items field, because with no rows left there is no title to
		// compare.
		Wait.until(() -> community.items.isEmpty());
		// An empty list says there is no data, not that the network failed.
		assertEquals("暂无数据", ((android.widget.TextView) community.getView().findViewById(R.id.error_textview)).getText().toString());
	}

	@Test
	public void sameCityByDistrictAndOpenAnItem() {
		LeftAndRightOptionActivity market = openMarket();
		// btn_right switches the activity to its second page, the same-city fragment looked up
		// next.
		market.findViewById(R.id.btn_right).performClick();
		SecondHandSameCityFragment city = fragment(market, SecondHandSameCityFragment.class);
		Wait.until(() -> Neighbours.texts(list(city), R.id.title).size() == 3);
		assertEquals(Arrays.asList("旧手机一部", "实木餐桌转让", "九成新笔记本电脑"), Neighbours.texts(list(city), R.id.title));
		assertEquals(Arrays.asList("阳光花园", "翠湖小区", "阳光花园"), Neighbours.texts(list(city), R.id.area));

		// The district column lists the communities of the city (getDimAddress.do).
		Wait.until(() -> find(city.getView()) != null && find(city.getView()).getChildCount() == 6);
		// 全北京市 is the district column's header before any choice. A single text taps only the left
		// list.
		pick(city, "全北京市", "翠湖小区");
		Wait.until(() -> Neighbours.texts(list(city), R.id.title).equals(Arrays.asList("实木餐桌转让")));

		ListView list = list(city);
		// The position of the first data row, past any header rows, so the click lands on 实木餐桌转让
		// and not on a header.
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		// The shadow records the started intent instead of launching the detail screen, and this
		// call pops it.
		Intent detail = shadowOf(market).getNextStartedActivity();
		assertEquals(SecondHandDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The item id S002 travels in EXTRA_TEXT.
		assertEquals("S002", detail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
