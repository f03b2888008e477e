/*
 * Checks that SearchHistoryDao keeps each type's history as a deduplicated queue capped at five
 * and read back oldest first. Expected and actual lists are compared as plain name lists through
 * the two names overloads.
 */
package com.draneza.ecommunity.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draneza.ecommunity.bean.SearchHistoryBean;
import com.draneza.ecommunity.util.db.DataBaseFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The business-circle search history: five newest names per type. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

	private SearchHistoryDao dao;

	@Before
	public void openDatabase() {
		DataBaseFactory.setApplication(RuntimeEnvironment.getApplication());
		dao = new SearchHistoryDao();
	}

	@Test
	public void keepsFiveNewestPerTypeWithoutDuplicates() {
		for (String name : new String[] { "a", "b", "c", "d", "e" }) {
			assertTrue(dao.saveHistory(name, "1"));
		}
		// An entry of type "2" between saves shows that the cap and the duplicate rule apply per
		// type.
		dao.saveHistory("x", "2");
		dao.saveHistory("b", "1");   // 重复的移到最新，不占名额
		// Saving "b" again moves it to the newest end instead of adding a sixth row.
		assertEquals(names("a", "c", "d", "e", "b"), names(dao.findByType("1")));
		dao.saveHistory("f", "1");   // 满五条时丢掉最早的
		// The new name "f" makes six distinct names, so the oldest, "a", is dropped.
		assertEquals(names("c", "d", "e", "b", "f"), names(dao.findByType("1")));
		assertEquals(names("x"), names(dao.findByType("2")));

		// Deleting type "1" must leave the single type "2" row alone.
		assertTrue(dao.deleteByType("1"));
		assertTrue(dao.findByType("1").isEmpty());
		assertEquals(1, dao.findByType("2").size());
	}

	private static List<String> names(String... names) {
		List<String> list = new ArrayList<String>();
		for (String n : names) {
			list.add(n);
		}
		return list;
	}

	/**
	 * Maps beans to names in the DAO's order so results compare with equals against the varargs
	 * list.
	 */
	private static List<String> names(List<SearchHistoryBean> beans) {
		List<String> list = new ArrayList<String>();
		for (SearchHistoryBean b : beans) {
			list.add(b.getName());
		}
		return list;
	}
}
