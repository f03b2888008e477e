package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng share SDK (not served by Maven Central). The SDK takes the results that
 * platform screens return to an activity. {@link ShareAction} here reports to its listener as
 * soon as the chooser has the content, and the chooser returns no result, so no share waits
 * for one.
 */
public class UMShareAPI {
	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/**
	 * Empty here; the SDK forwards the result to the platform that is sharing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
