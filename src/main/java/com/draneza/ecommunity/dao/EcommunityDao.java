package com.draneza.ecommunity.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.draneza.ecommunity.bean.db.EcommunityBean;
import com.lidroid.xutils.c.b;
import com.lidroid.xutils.c_2;
import com.lidroid.xutils.db.b.g;

import java.util.List;

public class EcommunityDao {

	private c_2 db;

	public EcommunityDao(Context context) {
		db = c_2.a(context);
	}

	public void add(EcommunityBean bean) {
		try {
			db.a(bean);
		} catch (b e) {
			e.printStackTrace();
		}
	}

	public void addList(List<EcommunityBean> list) {
		try {
			db.a(list);
		} catch (b e) {
			e.printStackTrace();
		}
	}

	public void clean() {
		try {
			db.a(EcommunityBean.class);
		} catch (b e) {
			e.printStackTrace();
		}
	}

	public void close() {
		db.c();
	}

	/**
	 * Takes one id or a comma-separated list. A null id returns at once without touching the
	 * table.
	 */
	public void delete(String productId) {
		if (productId == null) {
			return;
		}
		try {
			String sql = "delete from EcommunityBean where productId in ("
					+ toSqlInList(productId) + ");";
			db.a(sql);
		} catch (b e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits on commas, trims each part, strips one pair of surrounding single quotes and
	 * re-escapes the value, e.g. "'a', b" becomes 'a','b'. An id that itself contains a comma
	 * cannot be passed.
	 */
	private static String toSqlInList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			String value = id.trim();
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(DatabaseUtils.sqlEscapeString(value));
		}
		return sb.toString();
	}

	/**
	 * Returns null, not an empty list, when the query throws, and the error is only logged. The
	 * two finders below behave the same way.
	 */
	public List<EcommunityBean> findAll() {
		List<EcommunityBean> list = null;
		try {
			list = db.b(EcommunityBean.class);
		} catch (b e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<EcommunityBean> findByType(String showLocation) {
		List<EcommunityBean> list = null;
		try {
			list = db.b(g.a(EcommunityBean.class).a("showLocation", "=",
					showLocation));
		} catch (b e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<EcommunityBean> findHasOrderList() {
		List<EcommunityBean> list = null;
		try {
			list = db.b(g.a(EcommunityBean.class).a("isShowOrder", "=", "0"));
		} catch (b e) {
			e.printStackTrace();
		}
		return list;
	}

}
