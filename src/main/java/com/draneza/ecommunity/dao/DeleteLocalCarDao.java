/*
 * Persists cart entries as DeleteLocalCarBean rows through an xUtils DbUtils handle that each
 * instance creates and closeDb releases. Every write, delete and read catches DbException and only
 * prints it, so a failed read returns null and a failed sum returns 0. delete and findAllBuyNum
 * run raw SQL, and delete builds its IN list with toInList.
 */
package com.draneza.ecommunity.dao;

import android.content.Context;
import android.database.Cursor;

import com.draneza.ecommunity.bean.db.DeleteLocalCarBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 本地删除购物车商品数据库的dao
 */
public class DeleteLocalCarDao {
	private DbUtils db;

	public DeleteLocalCarDao(Context context) {
		db = DbUtils.create(context);
	}

	public void closeDb() {
		db.close();
	}

	/**
	 * 插入商品编号、名称和购买数量
	 */
	public void add(String productId, String productName, int buyNum) {
		try {
			DeleteLocalCarBean chat = new DeleteLocalCarBean(productId,
					productName, buyNum);
			// saveOrUpdate inserts the bean or overwrites the row with the same id, so update can
			// simply call add.
			db.saveOrUpdate(chat);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void update(String productId, String productName, int buyNum){
		add(productId, productName, buyNum);
	}
	
	/**
	 * 删除对象
	 */
	public void delete(String productId) {
		try {
			String sql = "delete from LocalCarBean where productId in ("
					+ toInList(productId) + ");";
			db.execNonQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将逗号分隔的商品编号转为带引号的SQL列表，单引号转义
	 */
	private static String toInList(String ids) {
		// Example: "a, 'b''c'" splits into "a" and "'b''c'". The second piece is unquoted to b'c,
		// then each piece is quoted again with its quotes doubled, giving 'a','b''c'.
		StringBuilder sb = new StringBuilder();
		for (String id : String.valueOf(ids).split(",")) {
			String v = id.trim();
			// Stripping a value that is already quoted first keeps it from being wrapped twice.
			if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
				v = v.substring(1, v.length() - 1).replace("''", "'");
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append('\'').append(v.replace("'", "''")).append('\'');
		}
		return sb.toString();
	}

	/**
	 * 清空表 删除所有的对象
	 */
	public void clean() {
		try {
			db.deleteAll(DeleteLocalCarBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询所有的对象
	 */
	public List<DeleteLocalCarBean> findAll() {
		List<DeleteLocalCarBean> entityList = null;
		try {
			entityList = db.findAll(DeleteLocalCarBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entityList;
	}

	/**
	 * 根据productId查询对象(注意：唯一标识即ID)
	 */
	public DeleteLocalCarBean findByProductId(String productId) {
		DeleteLocalCarBean entity = null;
		try {
			entity = db.findById(DeleteLocalCarBean.class, productId);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	/**
	 * 查询所有商品的购买数量之和
	 */
	public int findAllBuyNum() {
		Cursor c = null;
		int number = 0;
		try {
			// SUM yields a single row, so only the cursor's first position is read.
			c = db.execQuery("select sum(buyNum) as sumNum from LocalCarBean");
			if (c == null)
				return number;
			c.moveToFirst();
			number = c.getInt(c.getColumnIndex("sumNum"));
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return number;
	}
	
	
	
}
