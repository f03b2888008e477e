/*
 * Keeps recent search terms in the searchHistory table, grouped by a type string, through the
 * shared DataBase. Saving runs three statements as one batch. A list comes back per type with id
 * and name, with no ORDER BY, and a type's whole history can be cleared at once. Values are quoted
 * with escape before they are placed in the SQL.
 */
package com.draneza.ecommunity.dao;

import android.database.Cursor;

import com.draneza.ecommunity.bean.SearchHistoryBean;
import com.draneza.ecommunity.util.db.DataBase;
import com.draneza.ecommunity.util.db.DataBaseFactory;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
	private DataBase db;
	private String sql;
	
	public SearchHistoryDao(){
		db=DataBaseFactory.getInstance();
	}

	// Doubles single quotes so a value cannot end the SQL string literal
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	// Moves the entry to the end and keeps at most five entries per type
	public boolean saveHistory(String name, String type) {
		String safeName=escape(name);
		String safeType=escape(type);
		String sql0="delete from searchHistory where name ='"+safeName+"' and type = '"+safeType+"'";
		// Deletes the smallest id of this type only when the type holds exactly five rows. With
		// rows 3 to 7 and a new name, id 3 goes and the insert brings the count back to five. If
		// the name was already there, the first delete leaves four rows and this step does
		// nothing.
		String sql1="delete from searchHistory where id = (select min(id) from searchHistory where type = '"+safeType+"' and  (select count(1) from searchHistory where type = '"+safeType+"') =5)";
		String sql2="insert into searchHistory (name,type) values ('"+safeName+"','"+safeType+"')";
		String[] sqls=new String[3];
		sqls[0]=sql0;
		sqls[1]=sql1;
		sqls[2]=sql2;
		// Stays false when executeBatch throws.
		boolean result=false;
		try {
			result=db.executeBatch(sqls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public boolean deleteByType(String type) {
		sql="delete from searchHistory where type = '"+escape(type)+"'";
		boolean result;
		try {
			result=db.execute(sql);
		} catch (Exception e) {
			e.printStackTrace();
			result=false;
		}
		return result;
	}
	
	public List<SearchHistoryBean> findByType(String type) {	
		sql="select * from searchHistory where type = '"+escape(type)+"'";
		List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
		try {
			Cursor cursor=db.query(sql).getCursor();
			if(cursor!=null){
				if(!cursor.isFirst()){
					cursor.moveToFirst();
				}
				while(!cursor.isAfterLast()){
					SearchHistoryBean historyBean =  new SearchHistoryBean();
					
					historyBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
					historyBean.setName(cursor.getString(cursor.getColumnIndex("name")));
					list.add(historyBean);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
