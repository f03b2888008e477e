package com.draneza.ecommunity.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.ShoppingCartBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The list envelope and nested beans as the screens' callbacks read them from org.json objects. */
@RunWith(RobolectricTestRunner.class)
public class JsonBeanParserTest {

	@Test
	public void gridDataAndPageInfoIntoBeans() throws Exception {
		JSONObject data = new JSONObject("{\"gridData\":["
				+ "{\"id\":\"g1\",\"name\":\"米\",\"price\":20.5,\"spPrice\":18,\"isDiscount\":\"Y\",\"stock\":9,\"purchaseLimit\":3,\"shopShipping\":\"Y\"},"
				+ "{\"id\":\"g2\",\"name\":\"油\",\"price\":50,\"spPrice\":40,\"isDiscount\":\"N\",\"stock\":2}],"
				+ "\"pageInfo\":{\"page\":1,\"pagesize\":2,\"count\":7,\"pageCount\":4,\"lastPage\":false}}");

		List<GoodsBean> goods = JsonBeanParser.parseList(GoodsBean.class, data.optJSONArray("gridData"));
		PageInfo page = JsonBeanParser.parseObject(PageInfo.class, data.opt("pageInfo"));

		assertEquals(2, goods.size());
		assertEquals("g1", goods.get(0).getId());
		assertEquals(18, goods.get(0).getFinalPrice(), 0);   // 优惠中取优惠价
		assertEquals(50, goods.get(1).getFinalPrice(), 0);
		assertTrue(goods.get(0).getShopShipping());
		assertEquals(3, goods.get(0).getMaxPurchaseCount()); // 限购小于库存
		assertEquals(2, goods.get(1).getMaxPurchaseCount()); // 不限购取库存
		assertEquals(1, page.getPage());
		assertEquals(2, page.getPagesize());
		assertEquals(4, page.getPageCount());
		assertEquals(7, page.getCount());
		assertFalse(page.isLastPage());
	}

	@Test
	public void cartGroupsCarryShopAndOrderList() throws Exception {
		JSONObject data = new JSONObject("{\"gridData\":[{\"type\":\"gridData\","
				+ "\"shop\":{\"shopId\":\"s1\",\"shopName\":\"便利店\",\"shipping\":\"Y\"},"
				+ "\"order\":[{\"id\":\"7\",\"productId\":\"g1\",\"buyNum\":2,\"price\":5,\"spPrice\":4,\"isDiscount\":\"Y\"}]}]}");

		List<ShoppingCartBean> cart = JsonBeanParser.parseList(ShoppingCartBean.class, data.optJSONArray("gridData"));

		ShoppingCartBean group = cart.get(0);
		assertEquals("gridData", group.getType());
		assertEquals("便利店", group.getShop().getShopName());
		assertTrue(group.getShop().getShipping());
		Order order = group.getOrder().get(0);
		assertEquals("g1", order.getProductId());
		assertEquals(8, order.getBuyNum() * order.getFinalPrice(), 0);
	}

	@Test
	public void missingJsonGivesNullBeanAndEmptyList() throws Exception {
		JSONObject data = new JSONObject("{\"data\":null}");
		assertNull(JsonBeanParser.parse(PageInfo.class, data.opt("pageInfo")));
		assertNull(JsonBeanParser.parse(PageInfo.class, data.opt("data")));
		assertTrue(JsonBeanParser.parseList(GoodsBean.class, data.optJSONArray("gridData")).isEmpty());
	}
}
