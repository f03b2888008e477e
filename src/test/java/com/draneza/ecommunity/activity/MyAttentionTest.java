/*
 * Tests the follows screen. Its three tabs are fragments tagged "0", "1" and "2" for communities,
 * shops and goods, switched by the left, middle and right actions. Each tab holds a
 * pull-to-refresh list. The helpers find the inner ListView by tag and draw rows through its
 * adapter to read their fields. Loading is asynchronous and a tab's fragment or adapter may not
 * exist yet, so count returns -1 until both do, which lets Wait.until poll for an exact number of
 * items. setUp logs the test user in, so the lists hold only that user's follows.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My follows — communities, shops and goods tabs; unfollow. */
@RunWith(RobolectricTestRunner.class)
public class MyAttentionTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		MyAddressTest.login(server, RuntimeEnvironment.getApplication(), "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private static ListView list(MyAttentionActivity activity, String tab) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
		// getRefreshableView unwraps the pull-to-refresh widget to reach the ListView that owns
		// the adapter.
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.listView)).getRefreshableView();
	}

	/** The row of a tab, drawn by its adapter. */
	private static View row(MyAttentionActivity activity, String tab, int position) {
		ListView list = list(activity, tab);
		// Drawing with a null convertView gives a fresh row for that position, independent of what
		// is on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * -1 stands for "not ready yet" and 0 for a loaded empty list, so a wait for 1 never passes on
	 * a half-built tab.
	 */
	private static int count(MyAttentionActivity activity, String tab) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
		if (fragment == null || fragment.getView() == null) {
			return -1;
		}
		ListAdapter adapter = list(activity, tab).getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	@Test
	public void threeTabsListTheFollows() {
		MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		// zhangsan's follows only: 李四 follows 翠湖小区 too
		Wait.until(() -> count(activity, "0") == 1);
		assertEquals("翠湖小区", text(row(activity, "0", 0), R.id.area_name));
		assertEquals("湖滨路8号", text(row(activity, "0", 0), R.id.area_address));

		activity.findViewById(R.id.middle_action).performClick();
		Wait.until(() -> count(activity, "1") == 1);
		assertEquals("阳光便利店", text(row(activity, "1", 0), R.id.shop_name));
		assertEquals("营业时间：07:00-23:00", text(row(activity, "1", 0), R.id.shop_do_business));

		activity.findViewById(R.id.right_action).performClick();
		Wait.until(() -> count(activity, "2") == 1);
		assertEquals("农夫矿泉水 550ml", text(row(activity, "2", 0), R.id.goods_name));

		// A shop row opens the shop.
		activity.findViewById(R.id.middle_action).performClick();
		// Idling completes the switch back to the shops tab before the item click, which would
		// otherwise reach a list that is not yet shown.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list(activity, "1").performItemClick(row(activity, "1", 0), 0, 0);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		// The shop's id travels in EXTRA_TEXT.
		assertEquals("S001", shop.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void unfollowingTheLastGoodsShowsTheEmptyHint() {
		MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		activity.findViewById(R.id.right_action).performClick();
		Wait.until(() -> count(activity, "2") == 1);
		row(activity, "2", 0).findViewById(R.id.cancle_btn).performClick();
		// The row's cancel button only opens a confirm dialog; the unfollow is sent when the
		// positive button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		// Polls a copy of the live list until no follow of G001 remains on the server.
		Wait.until(() -> java.util.List.copyOf(server.rows("attentions")).stream().noneMatch(r -> "G001".equals(r.get("keyId").getAsString())));
		Fragment goods = activity.getSupportFragmentManager().findFragmentByTag("2");
		// With the last goods follow gone, the tab shows its empty-hint text instead of a row.
		Wait.until(() -> "您还没有关注的商品".equals(((TextView) goods.getView().findViewById(R.id.error_textview)).getText().toString()));

		// Tapping a followed community makes it the current area and closes the page.
		activity.findViewById(R.id.left_action).performClick();
		Wait.until(() -> count(activity, "0") == 1);
		// The community row makes A002 the attention area, and the wait confirms the page closes
		// after doing so.
		list(activity, "0").performItemClick(row(activity, "0", 0), 0, 0);
		Wait.until(() -> activity.isFinishing());
		assertEquals("A002", AppSession.getInstance().getAttentionArea().getId());
	}
}
