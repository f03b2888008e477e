/*
 * Opens screens that are built here directly from an Intent, and checks each one loads against a
 * StubServer with an area chosen. open merges optional extras into an explicit Intent and runs the
 * full Robolectric setup; shows walks a view tree for any TextView holding a given substring,
 * which lets a test wait for loaded content without knowing view ids. One test walks a table of
 * screens, waiting on a text for each; the others check particular behaviour of the surroundings
 * pager, the bank map, the merchant search and its history, the community tab and the merchant
 * orders tab.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.houserental.PublishHouseRentalActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.SearchHistoryBean;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.dao.SearchHistoryDao;
import com.draneza.ecommunity.fragment.TabSecondFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older screens, each started directly as nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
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

	/**
	 * Extras are copied onto a fresh explicit Intent, so a null extras argument gives a plain
	 * start with no extras.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Whether a view under view shows text (a part of its text). */
	static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void eachOlderScreenOpensAndShowsWhatItLoads() {
		// the shop detail hands its shop over
		Intent shop = new Intent().putExtra(Intent.EXTRA_TEMPLATE,
				new Gson().fromJson("{\"id\":\"S001\",\"shopName\":\"阳光便利店\"}", ShopBeanNew.class));
		// Each row holds the screen class, extras or null, and a text to wait for; a null text
		// means the screen is only checked not to finish on start.
		Object[][] screens = {
				// the merchant home fills its three shop tiles from getShopList.do
				{MerchantActivity.class, null, "阳光便利店"},
				{MerchantSearchActivity.class, null, "搜索"},
				{CommunitySurroundingActivity.class, new Intent().putExtra(Intent.EXTRA_TITLE, "shop"), "周边商家"},
				{FindBankAndAtmActivity.class, null, "银行网点"},
				{MyOrderActivity.class, null, "商户订单"},
				{MessageCropActivity.class, null, "没有绑定房产，无法查看物管消息"},
				{TestActivity.class, null, "嵌入商户测试环境(未登录)"},
				{TestOtherActivity.class, null, null},
				{TestIBMBusinessActivity.class, null, null},
				{DeleteActivity.class, null, "促销促销"},
				{EcommunityWebActivity.class, null, null},
				{PublishHouseRentalActivity.class, null, null},
		};
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = open((Class<? extends Activity>) screen[0], (Intent) screen[1]);
			// The class is in the message so a failing row names its screen.
			assertFalse(screen[0] + " finished", activity.isFinishing());
			View root = activity.getWindow().getDecorView();
			if (screen[2] != null) {
				// Waits instead of asserting once, because most of these texts arrive with an
				// asynchronous load.
				Wait.until(() -> shows(root, (String) screen[2]));
			}
		}
	}

	@Test
	public void surroundingsOpenOnTheShopPageOnlyForShop() {
		CommunitySurroundingActivity shops = open(CommunitySurroundingActivity.class, new Intent().putExtra(Intent.EXTRA_TITLE, "shop"));
		// Extra "shop" opens the pager on page 1; without it the pager starts on page 0.
		assertEquals(1, ((ViewPager) shops.findViewById(R.id.vp_community_surrounding)).getCurrentItem());
		CommunitySurroundingActivity goods = open(CommunitySurroundingActivity.class, null);
		assertEquals(0, ((ViewPager) goods.findViewById(R.id.vp_community_surrounding)).getCurrentItem());
	}

	@Test
	public void bankFinderMapGetsTheListOfTheCheckedPage() {
		FindBankAndAtmActivity activity = open(FindBankAndAtmActivity.class, null);
		// Both lists must be loaded before the map click, or the map would receive a null list.
		Wait.until(() -> activity.bankList != null && activity.atmList != null);

		activity.findViewById(R.id.mapview).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("银行网点", map.getStringExtra(Intent.EXTRA_TITLE));
		// The bank page is the one checked on start, so the map gets bankList and its title.
		assertEquals(activity.bankList, map.getSerializableExtra(Intent.EXTRA_TEMPLATE));
		assertFalse(activity.bankList.isEmpty());
	}

	@Test
	public void merchantSearchListsTheGoodsFoundAndKeepsTheQueryInHistory() {
		MerchantSearchActivity activity = open(MerchantSearchActivity.class, null);
		((EditText) activity.findViewById(R.id.seach_et)).setText("牛奶");
		activity.findViewById(R.id.search_btn).performClick();
		// The adapter is created only after the search returns, hence the null check in the wait.
		Wait.until(() -> activity.goodsAdapter != null && activity.goodsAdapter.getCount() > 0);

		assertEquals(1, activity.goodsAdapter.getCount());
		assertEquals("鲜牛奶 1L", activity.goodsAdapter.getItem(0).getName());
		List<String> history = new ArrayList<String>();
		// Type "1" is the history kind the merchant search writes its queries to.
		for (SearchHistoryBean bean : new SearchHistoryDao().findByType("1")) {
			history.add(bean.getName());
		}
		assertTrue(history.toString(), history.contains("牛奶"));

		// a word nothing matches shows the no-result text
		((EditText) activity.findViewById(R.id.seach_et)).setText("没有的东西");
		activity.findViewById(R.id.search_btn).performClick();
		TextView noResult = (TextView) activity.findViewById(R.id.no_result);
		// A query with no match makes no_result visible and names the query in its text.
		Wait.until(() -> noResult.getVisibility() == View.VISIBLE);
		assertEquals("抱歉哦，没有找到与\"没有的东西\"相关的内容", noResult.getText().toString());
	}

	@Test
	public void communityTabShowsTheAreaAndAddsTheNoticeEntryWhenTheAreaHasNotices() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Shows the community tab the way the main screen does; its fragment is found by the class
		// name used as its tag.
		main.showPage(new PageItem("社区", TabSecondFragment.class, true));
		Wait.until(() -> main.getSupportFragmentManager().findFragmentByTag(TabSecondFragment.class.getName()) != null);
		View root = main.getSupportFragmentManager().findFragmentByTag(TabSecondFragment.class.getName()).getView();
		// The notice entry is waited for first, since it is added only once the area's notices
		// have loaded.
		Wait.until(() -> shows(root, "社区公告"));
		assertTrue(shows(root, "社区商圈"));
		assertTrue(shows(root, "周边网点"));
		assertTrue(shows(root, "阳光花园"));
	}

	@Test
	public void merchantOrdersTabListsThePartnerShopsOrders() {
		// Logs in before the screen is built, so the merchant orders tab can load orders for that
		// user.
		Neighbours.loginZhangsan(server);
		MyOrderActivity activity = open(MyOrderActivity.class, null);
		// The undealt tab makes the shop picker appear, offering the partner shop whose name the
		// wait looks for.
		activity.findViewById(R.id.order_rb_undeal).performClick();
		View root = activity.getWindow().getDecorView();
		// the shop picker offers the partner shop, and its orders of zhangsan's are listed
		Wait.until(() -> shows(root, "合作商户·生鲜"));
		assertNotNull(Neighbours.find(root, "合作商户"));
	}
}
