/*
 * Robolectric tests of the home tab inside MainActivity, fed by a StubServer. setUp puts area A001
 * with city, province and branch codes into AppSession and stores the language preference before
 * any activity exists. open builds MainActivity and finds the TabFirstFragment by its class-name
 * tag. The tests then wait on fragment fields that network callbacks fill, and check taps through
 * the intents the shadow activity records. tearDown destroys the activity, stops the server and
 * zeroes the fragment's static unread counters, which would otherwise carry into the next test.
 */
package com.draneza.ecommunity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BianMinActivity;
import com.draneza.ecommunity.activity.ForeignApartmentActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.activity.PayBindingActivity;
import com.draneza.ecommunity.activity.message.GongGaoActivity;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import okhttp3.Dispatcher;

/** The home tab — banner, function grid and tiles from the stand-in, counts and weather. */
@RunWith(RobolectricTestRunner.class)
public class TabFirstFragmentTest {
	private StubServer server;
	/**
	 * Kept so that tearDown can pause, stop and destroy the activity. Every test must call open,
	 * or tearDown fails on a null controller.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private TabFirstFragment home;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// what choosing 阳光花园 leaves in the session
		AttentionAreaBean area = new AttentionAreaBean("A001", "阳光花园", "101010100", "B01");
		area.setCityCode("1101");
		area.setProvinceCode("11");
		AppSession.getInstance().setAttentionArea(area);
		// Chinese names in the grid, as the language setting stores it
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "language", "chinese");
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		// The unread counts are static fields of TabFirstFragment, so they outlive the fragment
		// and must be reset by hand. The chained assignment sets all four to 0.
		TabFirstFragment.noticeCount = TabFirstFragment.stationLetterCount = TabFirstFragment.bankMessageCount = TabFirstFragment.activityCount = 0;
	}

	private void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// MainActivity is expected to add the home fragment under its class name as tag. If this
		// is null, every later wait keeps catching NullPointerExceptions until it times out after
		// 10 seconds.
		home = (TabFirstFragment) activity.getSupportFragmentManager().findFragmentByTag(TabFirstFragment.class.getName());
	}

	/** The grid tile with this name: clicked through its GridView. */
	private static boolean clickTile(View view, String name) {
		// Inside a GridView each tile is rebuilt from the adapter and its item_tv text compared,
		// so tiles on grid pages that are not laid out still match.
		if (view instanceof GridView) {
			GridView grid = (GridView) view;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View tile = grid.getAdapter().getView(i, null, grid);
				if (name.equals(((TextView) tile.findViewById(R.id.item_tv)).getText().toString())) {
					// Passes a null view and uses the position as id. The boolean returned says
					// whether an item-click listener handled the click.
					return grid.performItemClick(null, i, i);
				}
			}
		}
		// A GridView is also a ViewGroup, so the children of a grid without the name are searched
		// as well.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickTile(((ViewGroup) view).getChildAt(i), name)) {
					return true;
				}
			}
		}
		return false;
	}

	private String nextStarted() {
		// Pops the next recorded intent, so calls must come in the order of the clicks. If nothing
		// was started, this throws a NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannerGridAndTilesComeFromTheStandIn() {
		open();
		// All four values must be filled before the checks run, so one wait covers the function
		// list, notice count, weather and service name.
		Wait.until(() -> home.functions != null && "有3条".equals(home.noticeCountView.getText().toString())
				&& home.weatherView.getText().length() > 0 && home.homeServiceNameView.getText().length() > 0);
		assertEquals("阳光花园", ((TextView) home.getView().findViewById(R.id.area_name)).getText().toString());
		// head, 阳光花园 and branch B01 banners: one indicator dot each
		ViewGroup banner = (ViewGroup) home.itemView.findViewById(R.id.banner_view);
		// Polled rather than asserted, since the indicator row may still be filling when the
		// earlier wait ends.
		Wait.until(() -> ((ViewGroup) banner.getChildAt(1)).getChildCount() == 3);
		// 阳光花园's grid: the gate tile is 翠湖小区's only
		assertEquals(3, home.functions.size());
		assertEquals(1, home.otherShops.size());
		assertEquals("阳光花园业主委员会", home.homeServiceNameView.getText().toString());
		// The expected count comes from the server's votes rows for A001, so it follows the
		// fixture data; for example, 2 matching rows give 有2条.
		long votes = server.rows("votes").stream().filter(v -> "A001".equals(v.get("areaId").getAsString())).count();
		assertEquals("有" + votes + "条", home.voteCountView.getText().toString());

		// a grid tile opens its screen; "bank" opens the two-tab hub on branches
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid pages are laid out
		assertEquals(true, clickTile(home.itemView, "网点查询"));
		Intent hub = shadowOf(activity).getNextStartedActivity();
		assertEquals(LeftAndRightOptionActivity.class.getName(), hub.getComponent().getClassName());
		// The bank tile opens the hub with EXTRA_TITLE 4003.
		assertEquals(4003, hub.getIntExtra(Intent.EXTRA_TITLE, 0));
		// The return value is not checked here. If no tile matched, nextStarted fails on a null
		// intent instead.
		clickTile(home.itemView, "便民缴费");
		assertEquals(BianMinActivity.class.getName(), nextStarted());
		// fixed tiles
		home.itemView.findViewById(R.id.notice_container).performClick();
		assertEquals(GongGaoActivity.class.getName(), nextStarted());
		home.itemView.findViewById(R.id.second_hand_conatiner).performClick();
		// This is the same 4005 that SecondHandListsTest.openMarket builds.
		assertEquals(4005, shadowOf(activity).getNextStartedActivity().getIntExtra(Intent.EXTRA_TITLE, 0));
	}

	@Test
	public void unreadNoticesOfTheUsersRoomsLightTheMessageDot() {
		// Logs in before open, so the home tab's requests carry zhangsan's session.
		Neighbours.loginZhangsan(server);
		open();
		// noticeCount is static, and the reset in tearDown is what makes this wait start from 0.
		Wait.until(() -> TabFirstFragment.noticeCount > 0);
		// N001 and N002 of 阳光花园 are unread
		assertEquals(2, TabFirstFragment.noticeCount);
		// the room's unread letter MS001, 阳光花园's unread bank notice BN001 and shop activity SA01
		assertEquals(1, TabFirstFragment.stationLetterCount);
		assertEquals(1, TabFirstFragment.bankMessageCount);
		assertEquals(1, TabFirstFragment.activityCount);
		// With a logged-in user the message dot shows and the login button is gone.
		assertEquals(View.VISIBLE, home.msgDot.getVisibility());
		assertEquals(View.GONE, home.getView().findViewById(R.id.login).getVisibility());
	}

	@Test
	public void theFeeTileOpensTheApartmentsOfTheirTenantAndTheBillsOfAnOwner() {
		// 李四 rents FA-0101
		Neighbours.login(server, "lisi", "AP0002", "E0002", "李四", "A002");
		open();
		// searchKeywords is checked only after the session flag is set.
		Wait.until(() -> AppSession.getInstance().foreignApartmentOpened);
		assertEquals(Arrays.asList("FA-0101"), AppSession.getInstance().searchKeywords);
		home.itemView.findViewById(R.id.fee_container).performClick();
		assertEquals(ForeignApartmentActivity.class.getName(), nextStarted());

		// zhangsan rents none: once every answer is in, the tile opens his room's bills
		controller.pause().stop().destroy();
		AppSession.getInstance().clear();
		Neighbours.loginZhangsan(server);
		open();
		// OkHttp's dispatcher counts the calls that are running and queued. Both at 0 means every
		// request has finished, including the one that finds no rental for zhangsan.
		Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
		Wait.until(() -> requests.runningCallsCount() == 0 && requests.queuedCallsCount() == 0);
		home.itemView.findViewById(R.id.fee_container).performClick();
		assertEquals(PayBindingActivity.class.getName(), nextStarted());
	}
}
