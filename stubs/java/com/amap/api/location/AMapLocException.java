package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK (not served by Maven Central): the error a position fix
 * carries; code 0 means the fix succeeded.
 */
public class AMapLocException extends Exception {
	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
