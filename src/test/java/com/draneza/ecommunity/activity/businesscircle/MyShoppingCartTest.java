/*
 * Checks the shopping cart screen for a guest and for a member. It covers the local cart a guest
 * sees, its upload at login, deleting and checking out selected goods, goods taken off sale, and
 * the switch back to the local cart after logging out elsewhere. serverCart puts rows straight
 * into the stub server's shoppingCart table for member E0001. shown flattens the adapter's shop
 * groups into strings, so a whole cart can be compared in one assertion. open waits for items, so
 * it can only be used on a cart that is not empty.
 */
package com.draneza.ecommunity.activity.businesscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.activity.MoreActivity;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.widget.GoodsCountView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart — a guest's kept locally, uploaded at login, then the server's cart. */
@RunWith(RobolectricTestRunner.class)
public class MyShoppingCartTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		new LocalCarDao().deleteAll();
		Neighbours.chooseArea("A001", "阳光花园");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	static MyShoppingCartActivity open() {
		MyShoppingCartActivity cart = Robolectric.buildActivity(MyShoppingCartActivity.class).setup().get();
		// Waits for at least one item, so it would time out on an empty cart.
		Wait.until(() -> cart.cartAdapter.getCount() > 0);
		return cart;
	}

	/** The product names of each shop group the cart shows, "shop: name×n, …". */
	static List<String> shown(MyShoppingCartActivity cart) {
		List<String> groups = new ArrayList<>();
		for (ShoppingCartBean bean : cart.cartAdapter.getItems()) {
			StringBuilder sb = new StringBuilder(bean.getShop().getShopName()).append(':');
			if (bean.getOrder() != null) {
				bean.getOrder().forEach(o -> sb.append(' ').append(o.getName()).append('×').append(o.getBuyNum()));
			}
			groups.add(sb.toString());
		}
		return groups;
	}

	/** Ticks select-all the way a finger does: the touch arms the box, the click checks it. */
	static void selectAll(MyShoppingCartActivity cart) {
		CheckBox all = cart.findViewById(R.id.select_all_cb);
		// Only ACTION_DOWN is sent, with no up event; the toggle itself comes from performClick.
		all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		all.performClick();
	}

	private void serverCart(String productId, int buyNum) {
		JsonObject row = new JsonObject();
		// Row id is "C" plus the product id, for example "CG001".
		row.addProperty("id", "C" + productId);
		row.addProperty("eid", "E0001");
		row.addProperty("productId", productId);
		row.addProperty("buyNum", buyNum);
		server.rows("shoppingCart").add(row);
	}

	@Test
	public void guestCartIsLocalCheckoutAsksLoginAndLoginUploadsIt() throws Exception {
		// Two products from two shops, so the cart shows two groups.
		new LocalCarDao().insert("S001", "G002", 2);
		new LocalCarDao().insert("S002", "G003", 1);
		MyShoppingCartActivity guest = open();
		assertEquals(Arrays.asList("阳光便利店: 鲜牛奶 1L×2", "味道小厨: 宫保鸡丁×1"), shown(guest));
		// The second count view belongs to the product with a count of 1, and going below 1 is
		// refused with this toast.
		Shoppers.all(guest, GoodsCountView.class).get(1).findViewById(R.id.mins_count).performClick();
		assertEquals("购买数量不能少于1件", ShadowToast.getTextOfLatestToast());

		guest.findViewById(R.id.action_btn).performClick();
		// Checking out as a guest asks for login and sends nothing to the server.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.rows("shoppingCart").isEmpty());

		Shoppers.login(server, RuntimeEnvironment.getApplication());
		// Login uploads the local cart and then empties it.
		Wait.until(() -> new LocalCarDao().findAll().isEmpty());
		MyShoppingCartActivity member = open();
		assertEquals(Arrays.asList("阳光便利店: 鲜牛奶 1L×2", "味道小厨: 宫保鸡丁×1"), shown(member));
		// One server row per uploaded product, with the same counts.
		assertEquals(2, server.rows("shoppingCart").size());
	}

	@Test
	public void selectedGoodsAreDeletedFromTheServerCart() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		serverCart("G001", 3);
		serverCart("G003", 1);
		MyShoppingCartActivity cart = open();
		selectAll(cart);
		// Select-all totals every row times its count.
		assertEquals("合计：¥34.00", cart.<android.widget.TextView>findViewById(R.id.total_money).getText().toString());

		cart.titleView.rightView.performClick();
		// Deleting asks for confirmation first.
		Neighbours.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.ok));
		// The rows go from the server and from the screen together.
		Wait.until(() -> server.rows("shoppingCart").isEmpty() && cart.cartAdapter.getCount() == 0);
	}

	@Test
	public void goodsTakenOffSaleGoToTheFailedGroupAndAreLeftOutOfCheckout() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		serverCart("G001", 1);
		// The inline comment marks G005 as off sale.
		serverCart("G005", 1); // 已下架
		MyShoppingCartActivity cart = open();
		// The off-sale goods move to their own group after the live ones, each still under its
		// shop.
		assertEquals(Arrays.asList("阳光便利店: 农夫矿泉水 550ml×1", "失效商品:", "阳光便利店: 抽纸 3包装×1"), shown(cart));

		selectAll(cart);
		cart.findViewById(R.id.action_btn).performClick();
		Neighbours.clickInDialog(RuntimeEnvironment.getApplication().getString(R.string.ok));
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderSureActivity.class.getName(), next.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<ShoppingCartBean> order = (List<ShoppingCartBean>) next.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		// Off-sale goods are left out of checkout even when select-all includes them.
		assertEquals(1, order.size());
		assertEquals("G001", order.get(0).getOrder().get(0).getProductId());
	}

	@Test
	public void cartOpenedLoggedInShowsTheGuestCartAfterLoggingOffFromMore() throws Exception {
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		serverCart("G001", 1);
		ActivityController<MyShoppingCartActivity> screen = Robolectric.buildActivity(MyShoppingCartActivity.class).setup();
		MyShoppingCartActivity cart = screen.get();
		Wait.until(() -> cart.cartAdapter.getCount() > 0);

		// The cart is only paused, not destroyed, while the user logs out on another screen.
		screen.pause();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.log_out_btn).performClick();
		Neighbours.clickInDialog("确定");
		// A guest item added while logged out should be all the cart shows on return.
		new LocalCarDao().insert("S002", "G003", 1);
		screen.resume();
		// On resume the cart reloads for the guest: the local item appears and the member's server
		// row is gone.
		Wait.until(() -> shown(cart).equals(Arrays.asList("味道小厨: 宫保鸡丁×1")));
	}
}
