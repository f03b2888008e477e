/*
 * Callback contract: a result with a message, optionally with a count, or an error code.
 */
package com.draneza.ecommunity;

public interface ResultListener {
	public void onResult(int what, String message);
	
	public void onResultWithCount(int what, String message, int todoCount);
	
	public void onError(int what);
}
