/*
 * Checks the goods detail screen's cart, follow and buy-now buttons for a guest and a logged-in
 * member. It runs against a stub server and the local cart store. setUp empties the local cart and
 * picks area A001, and open builds the screen for a product id and waits for the goods to load. A
 * guest's adds go to LocalCarDao and never to the server's shoppingCart table, while a member's go
 * to the server and leave the local store empty. Every click goes through tap, which calls
 * Shoppers.pause first.
 */
package com.draneza.ecommunity.activity.businesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.LocalCarDao;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Goods detail — add to the cart (local for a guest, the server's when logged in), follow, buy now. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.resetTapGuard();
		// The local cart outlives a test, and the tests count exact quantities, so it must start
		// empty.
		new LocalCarDao().deleteAll();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	static GoodsDetailActivity open(String productId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
		intent.putExtra(Intent.EXTRA_TEXT, productId);
		GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		// The buttons act on goods, so nothing is clicked before it has loaded.
		Wait.until(() -> detail.goods != null);
		return detail;
	}

	private static void tap(GoodsDetailActivity detail, int id) {
		Shoppers.pause();
		detail.findViewById(id).performClick();
	}

	/**
	 * Returns null while the product is not in the server cart, which lets Wait poll for it.
	 */
	private JsonObject cartRow(String productId) {
		for (JsonObject row : server.rows("shoppingCart")) {
			if (productId.equals(row.get("productId").getAsString())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void guestCartIsLocalAndTheMembersIsTheServers() throws Exception {
		GoodsDetailActivity guest = open("G002");
		assertEquals("鲜牛奶 1L", ((TextView) guest.findViewById(R.id.goods_name)).getText().toString());
		tap(guest, R.id.add_to_buy_car);
		tap(guest, R.id.add_to_buy_car);
		// Two adds of the same product make one local row with a count of 2, not two rows.
		assertEquals(2, new LocalCarDao().findByProductId("G002").getBuyNum());
		assertEquals("2", guest.titleView.cartBadge.getText().toString());
		// A guest's cart never reaches the server.
		assertTrue(server.rows("shoppingCart").isEmpty());

		// Emptied before login, because login uploads any local cart; the member's add below must
		// be the only source of the server row.
		new LocalCarDao().deleteAll();
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		GoodsDetailActivity member = open("G002");
		tap(member, R.id.add_to_buy_car);
		Wait.until(() -> cartRow("G002") != null);
		// The server row belongs to the logged-in member's eid.
		assertEquals("E0001", cartRow("G002").get("eid").getAsString());
		assertNull(new LocalCarDao().findByProductId("G002"));
		// The badge updates only after the server has answered, so it is awaited rather than read
		// at once.
		Wait.until(() -> "1".equals(member.titleView.cartBadge.getText().toString()));
	}

	@Test
	public void purchaseLimitStopsAddingOnceReached() {
		GoodsDetailActivity guest = open("G004"); // 限购 2
		tap(guest, R.id.add_to_buy_car);
		tap(guest, R.id.add_to_buy_car);
		tap(guest, R.id.add_to_buy_car);
		// With a limit of 2, the third add is refused and the count stays at 2.
		assertEquals(2, new LocalCarDao().findByProductId("G004").getBuyNum());
		// The refusal toast is the goods' own limit message.
		assertEquals(guest.goods.getMaxPurchasePromInf(guest), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void memberFollowsTheGoodsAndBuysItNow() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		GoodsDetailActivity detail = open("G003");
		tap(detail, R.id.attention_container);
		Wait.until(() -> detail.goods.getIsAttention());
		assertTrue(server.rows("attentions").stream().anyMatch(r -> r.has("eid") && "G003".equals(r.get("keyId").getAsString())
				&& "2".equals(r.get("style").getAsString())));

		tap(detail, R.id.buy_btn);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
		// Buy now skips the cart and passes the order straight on as a list of shop groups.
		List<ShoppingCartBean> order = (List<ShoppingCartBean>) next.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		assertEquals("S002", order.get(0).getShop().getShopId());
		// One group: the goods' shop, holding the single product.
		assertEquals("G003", order.get(0).getOrder().get(0).getProductId());
	}
}
