/*
 * Wraps an xUtils DbUtils handle for storing, clearing and querying EcommunityBean rows. Every
 * method except close catches DbException, prints it and carries on. So writes fail silently, and
 * the finders return null instead of a list when the query fails. Deleting by product id builds
 * raw SQL through a helper that quotes each id. close is passed straight to the handle.
 */
package com.draneza.ecommunity.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.draneza.ecommunity.bean.db.EcommunityBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class EcommunityDao {

	private DbUtils db;

	public EcommunityDao(Context context) {
		db = DbUtils.create(context);
	}

	public void add(EcommunityBean bean) {
		try {
			db.saveOrUpdate(bean);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void addList(List<EcommunityBean> list) {
		try {
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void clean() {
		try {
			db.deleteAll(EcommunityBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void close() {
		db.close();
	}

	/**
	 * Accepts one id or a comma-separated list of ids; a null argument does nothing.
	 */
	public void delete(String productId) {
		if (productId == null) {
			return;
		}
		try {
			String sql = "delete from EcommunityBean where productId in ("
					+ toSqlInList(productId) + ");";
			db.execNonQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits on commas, trims each piece, strips one pair of surrounding single quotes and
	 * re-quotes the piece with sqlEscapeString. For example, the input "a, 'b'" becomes 'a','b',
	 * ready for the IN clause.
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

	public List<EcommunityBean> findAll() {
		List<EcommunityBean> list = null;
		try {
			list = db.findAll(EcommunityBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<EcommunityBean> findByType(String showLocation) {
		List<EcommunityBean> list = null;
		try {
			list = db.findAll(Selector.from(EcommunityBean.class).where("showLocation", "=",
					showLocation));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public List<EcommunityBean> findHasOrderList() {
		List<EcommunityBean> list = null;
		try {
			// Matches rows whose isShowOrder column equals the string "0".
			list = db.findAll(Selector.from(EcommunityBean.class).where("isShowOrder", "=", "0"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

}
