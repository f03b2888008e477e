/*
 * Drives LocalCarDao against Robolectric's application database through the add, set, delete and
 * clear steps the screens perform. It is one ordered test in which every assertion depends on the
 * rows the previous steps left.
 */
package com.draneza.ecommunity.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.util.db.DataBaseFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The guest cart in the localCar table, used the way the goods, cart and login screens use it. */
@RunWith(RobolectricTestRunner.class)
public class LocalCarDaoTest {

	private LocalCarDao dao;

	@Before
	public void openDatabase() {
		// The factory gets the application before the DAO is built; Robolectric gives each test
		// fresh application data.
		DataBaseFactory.setApplication(RuntimeEnvironment.getApplication());
		dao = new LocalCarDao();
	}

	@Test
	public void addToCartCountsAndDeletes() {
		// 商品详情页：已有则数量加一，否则插入
		addOne("s1", "p1");
		addOne("s1", "p1");
		// The product id contains a single quote, so storing and matching ids that hold quotes is
		// covered too.
		addOne("s2", "p'2");
		assertEquals(2, dao.findByProductId("p1").getBuyNum());
		// Total is the sum of buy counts: 2 for p1 plus 1 for p'2 gives 3.
		assertEquals(3, dao.getTotalBuyNum());
		assertEquals(1, dao.getTotalBuyNumByProduct("p'2"));

		// saveOrUpdate 对已有商品改为给定数量
		assertTrue(dao.saveOrUpdate("s1", "p1", 5));
		assertTrue(dao.saveOrUpdate("s3", "p3", 1));
		// p1 is set to 5, not raised by 5, so 5 + 1 (p'2) + 1 (p3) = 7.
		assertEquals(7, dao.getTotalBuyNum());
		assertEquals(3, dao.findAll().size());

		// 购物车页按带引号的商品号删除
		assertTrue(dao.deleteByProductIds("'p1','p''2'"));
		List<LocalCarBean> left = dao.findAll();
		assertEquals(1, left.size());
		assertEquals("p3", left.get(0).getProductId());
		assertNull(dao.findByProductId("p1"));

		// 登录后提交完清空
		assertTrue(dao.deleteAll());
		assertEquals(0, dao.getTotalBuyNum());
		assertTrue(dao.findAll().isEmpty());
	}

	/**
	 * Mirrors the goods detail flow: raise an existing row's count by one, otherwise insert the
	 * product with count 1.
	 */
	private void addOne(String shopId, String productId) {
		LocalCarBean bean = dao.findByProductId(productId);
		if (bean != null) {
			dao.updateBuyNum(shopId, productId, bean.getBuyNum() + 1);
		} else {
			dao.insert(shopId, productId, 1);
		}
	}
}
