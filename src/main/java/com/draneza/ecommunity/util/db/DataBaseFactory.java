/*
 * Hands out one shared AndroidDataBase built from the Application context; setApplication must be
 * called before getInstance, which otherwise throws IllegalArgumentException.
 */
package com.draneza.ecommunity.util.db;

import android.app.Application;

public class DataBaseFactory {

	private static DataBase instance = null;

	private static Application application;

	public static void setApplication(Application application){
		DataBaseFactory.application = application;
		// 换了 Application 就按新的 Context 重新打开数据库
		instance = null;
	}

	public static DataBase getInstance() {
		// Built lazily, so the Application only needs to be set before the first use.
		if (instance == null) {
			if (application == null) {
				throw new IllegalArgumentException("The DataBaseFactory application is  null");
			}
			instance = new AndroidDataBase(application);
		}
		return instance;
	}
}
