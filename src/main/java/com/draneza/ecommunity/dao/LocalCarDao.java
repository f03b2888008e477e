/*
 * Stores a local shopping cart in the localCar table, one row per product with its shop id and
 * quantity, through the shared DataBase from DataBaseFactory. Each method builds a SQL string with
 * values quoted by escape or toInList and runs it. On an exception, a method prints the stack
 * trace and returns false, null, an empty list or 0. saveOrUpdate looks the product up first and
 * then inserts or updates depending on whether a row was found.
 */
package com.draneza.ecommunity.dao;

import android.database.Cursor;

import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.util.db.DataBase;
import com.draneza.ecommunity.util.db.DataBaseFactory;

import java.util.ArrayList;
import java.util.List;

public class LocalCarDao{
	private DataBase db;
	private String sql;
	
	public LocalCarDao(){
		db=DataBaseFactory.getInstance();
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	// Turns a comma separated list of ids, quoted or not, into quoted SQL literals
	private static String toInList(String values) {
		// A null list becomes the SQL literal null, and "in (null)" matches no row.
		if (values == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (String part : values.split(",")) {
			String v = part.trim();
			// A part wrapped in matching single or double quotes loses them, and its doubled inner
			// quotes are undone before escape quotes it again. For example, 'a', b ,"c" gives
			// 'a','b','c', and 'it''s' gives 'it''s'.
			if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'"))
					|| (v.startsWith("\"") && v.endsWith("\"")))) {
				char q = v.charAt(0);
				v = v.substring(1, v.length() - 1).replace("" + q + q, "" + q);
			}
			// Blank parts, such as the one after a trailing comma, are skipped.
			if (v.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append('\'').append(escape(v)).append('\'');
		}
		return sb.toString();
	}

	public boolean insert(String shopId, String productId, int buyNum) {
		sql="insert into localCar (shopId , productId , buyNum) values ('"+escape(shopId)+"','"+escape(productId)+"','"+buyNum+"')";
		boolean result;
		try {
			result = db.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}

	public boolean saveOrUpdate(String shopId, String productId, int buyNum) {
		// The lookup uses the product id alone, but the update matches shop id and product id
		// together, so a row found under a different shop id is not changed.
		LocalCarBean localCar = findByProductId(productId);
		if(localCar==null){
			return insert(shopId, productId, buyNum);
		}else{
			return updateBuyNum(shopId, productId, buyNum);
		}
	}

	public boolean updateBuyNum(String shopId, String productId, int buyNum) {
		sql="update localCar set buyNum = '"+buyNum+"' where shopId = '"+escape(shopId)+"' and productId = '"+escape(productId)+"'";
		boolean result;
		try {
			result=db.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}

	public boolean deleteByProductIds(String productIds) {
		sql="delete from localCar where productId in ("+toInList(productIds)+");";
		boolean result;
		try {
			result=db.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}

	public LocalCarBean findByProductId(String productId) {
		sql="select * from localCar where productId = '"+escape(productId)+"' ";
		LocalCarBean bean=null;
		try {
			Cursor cursor=db.query(sql).getCursor();
			// Only the first matching row is read into the bean.
			if(cursor!=null&&cursor.getCount()!=0){
				cursor.moveToFirst();
				bean =  new LocalCarBean();
				bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
				bean.setShopId(cursor.getString(cursor.getColumnIndex("shopId")));
				bean.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
				bean.setBuyNum(cursor.getInt(cursor.getColumnIndex("buyNum")));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	public List<LocalCarBean> findAll() {	
		sql="select * from localCar";
		
		List<LocalCarBean> list = new ArrayList<LocalCarBean>();
		
		try {
			Cursor cursor=db.query(sql).getCursor();
			if(cursor!=null){
				// Moves to the first row before walking. On an empty result, isAfterLast is
				// already true after moveToFirst, so the list stays empty.
				if(!cursor.isFirst()){
					cursor.moveToFirst();
				}
				while(!cursor.isAfterLast()){
					LocalCarBean localCar =  new LocalCarBean();
					localCar.setId(cursor.getInt(cursor.getColumnIndex("id")));
					localCar.setShopId(cursor.getString(cursor.getColumnIndex("shopId")));
					localCar.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
					localCar.setBuyNum(cursor.getInt(cursor.getColumnIndex("buyNum")));
					list.add(localCar);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public int getTotalBuyNum() {	
		sql="select sum(buyNum) as sumNum from localCar";
		int result=0;
		try {
			Cursor cursor=db.query(sql).getCursor();
			if(cursor!=null){
				// SUM over an empty table still returns one row, and Android's cursor reads its
				// NULL value as 0.
				cursor.moveToFirst();
				result=cursor.getInt(cursor.getColumnIndex("sumNum"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getTotalBuyNumByProduct(String productId) {	
		// Adds up the quantities of every row for this product, across all shop ids.
		sql="select sum(buyNum) as sumNum from localCar where productId = '"+escape(productId)+"'";
		int result=0;
		try {
			Cursor cursor=db.query(sql).getCursor();
			if(cursor!=null){
				cursor.moveToFirst();
				result=cursor.getInt(cursor.getColumnIndex("sumNum"));
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean deleteAll() {
		// Empties the whole cart, whatever the shop.
		sql="delete from localCar";
		boolean result;
		try {
			result=db.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}
}
