/*
 * Checks the shop detail screen and the two full-list screens it opens, against a stub server.
 * open starts ShopDetailActivity with the shop id in EXTRA_TEXT and waits for both the shop record
 * and the similar-shops adapter, since these arrive separately. The tests read shown text through
 * the Shoppers helpers. They follow each link by building the next activity from the intent the
 * detail started, and they check follow state both on the screen's shop object and in the server's
 * "attentions" rows.
 */
package com.draneza.ecommunity.activity.businesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Shop detail with its goods, promotions and similar shops; follow; the full goods and promotion lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
	/**
	 * New for every test; its "attentions" and "shopActivities" rows are read and edited directly.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		// No login here: the follow test starts as a guest and logs in partway through.
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	private ShopDetailActivity open(String shopId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
		intent.putExtra(Intent.EXTRA_TEXT, shopId);
		ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		ListView similar = detail.findViewById(R.id.shop_listView);
		// Only the shop and the similar shops are awaited; goods and promotions may still be
		// loading, so callers that need them wait again.
		Wait.until(() -> detail.shop != null && similar.getAdapter() != null);
		return detail;
	}

	/**
	 * True only when some row's keyId matches and its eid is E0001. Rows without an eid are
	 * skipped, because has is checked before get.
	 */
	private boolean following(String keyId) {
		for (JsonObject row : server.rows("attentions")) {
			if (keyId.equals(row.get("keyId").getAsString()) && row.has("eid") && "E0001".equals(row.get("eid").getAsString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void showsTheShopWithItsGoodsPromotionsAndSimilarShopsAndOpensTheFullLists() {
		ShopDetailActivity detail = open("S001");
		// Goods and promotions load after the shop, so this second wait is needed before their
		// columns are read.
		Wait.until(() -> detail.goodsListView.getAdapter() != null && detail.activitiesAdapter.getCount() > 0);

		assertEquals("阳光便利店", ((TextView) detail.findViewById(R.id.shop_name)).getText().toString());
		// The container's texts are exactly the address and the phone, in that order.
		assertEquals(Arrays.asList("和平路2号底商", "13900000001"), Shoppers.texts(detail.findViewById(R.id.container)));
		assertEquals(Arrays.asList("农夫矿泉水 550ml", "鲜牛奶 1L"), Shoppers.column(detail.goodsListView, R.id.name));
		assertEquals(Arrays.asList("周末鲜奶特惠"), Shoppers.column(detail.activityListView, R.id.name));
		assertEquals(Arrays.asList("邻家果蔬"), Shoppers.column(detail.shopListView, R.id.name));

		detail.findViewById(R.id.see_more_goods).performClick();
		// Taken straight after the tap, so this is the goods intent. The promotions intent is
		// taken the same way further down.
		Intent more = shadowOf(detail).getNextStartedActivity();
		ShopsGoodsActivity goods = Robolectric.buildActivity(ShopsGoodsActivity.class, more).setup().get();
		Wait.until(() -> goods.adapter.getCount() > 0);
		assertEquals(Arrays.asList("农夫矿泉水 550ml", "鲜牛奶 1L"), Shoppers.column(goods.listView, R.id.name));

		detail.findViewById(R.id.see_more_activity).performClick();
		ShopActivitisActivity promotions = Robolectric.buildActivity(ShopActivitisActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		Wait.until(() -> promotions.adapter.getCount() > 0);
		assertEquals(Arrays.asList("周末鲜奶特惠"), Shoppers.column(promotions.listView, R.id.name));

		// Pulling down shows the first page afresh, in place of the rows shown.
		server.rows("shopActivities").get(0).addProperty("activityName", "周末鲜奶半价");
		promotions.refresh();
		Wait.until(() -> Shoppers.column(promotions.listView, R.id.name).contains("周末鲜奶半价"));
		assertEquals(Arrays.asList("周末鲜奶半价"), Shoppers.column(promotions.listView, R.id.name));
	}

	@Test
	public void followNeedsLoginThenFollowsAndUnfollowsForTheMember() throws Exception {
		// Opened before any login, so the follow tap goes to the login screen.
		ShopDetailActivity guest = open("S001");
		int follows = server.rows("attentions").size();
		guest.findViewById(R.id.attention_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		// As a guest the tap writes nothing to the server.
		assertEquals(follows, server.rows("attentions").size());

		Shoppers.pause();
		// The detail is opened again after login so that it loads the member's follow state. The
		// guest screen still shows the old state.
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		// zhangsan follows 阳光便利店 already
		ShopDetailActivity detail = open("S001");
		// The seed data already has the member following S001, so the first tap unfollows and the
		// second follows again. Each change is checked on the shop object and in the server rows.
		assertTrue(detail.shop.getIsAttention());
		detail.findViewById(R.id.attention_btn).performClick();
		// The flag flips only after the server replies, hence the wait before reading the rows.
		Wait.until(() -> !detail.shop.getIsAttention());
		assertTrue(!following("S001"));

		Shoppers.pause();
		detail.findViewById(R.id.attention_btn).performClick();
		Wait.until(() -> detail.shop.getIsAttention());
		assertTrue(following("S001"));
	}
}
