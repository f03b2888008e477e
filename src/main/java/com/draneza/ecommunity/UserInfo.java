/*
 * Forwards to AppSession.getInstance, adding no state or behaviour of its own.
 */
package com.draneza.ecommunity;

/**
 * Older name of the session: the same AppSession instance.
 */
public class UserInfo {
	public static AppSession getInstance() {
		return AppSession.getInstance();
	}
}
