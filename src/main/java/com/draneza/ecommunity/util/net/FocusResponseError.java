/*
 * Maps a Volley error to a CODE constant by testing its subclass in turn, printing the stack trace
 * first when logging is enabled.
 */
package com.draneza.ecommunity.util.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.draneza.ecommunity.util.Logger;

public class FocusResponseError {

	public static CODE getErrorCode(VolleyError error) {
		if (Logger.enabled)
			error.printStackTrace();
		// The first matching instanceof test decides the result, so the order of these checks
		// matters.
		if (error instanceof AuthFailureError)
			return CODE.AuthFailureError;
		else if (error instanceof NetworkError)
			return CODE.NetworkError;
		else if (error instanceof NoConnectionError)
			return CODE.NoConnectionError;
		else if (error instanceof ParseError)
			return CODE.ParseError;
		else if (error instanceof ServerError)
			return CODE.ServerError;
		else if (error instanceof TimeoutError)
			return CODE.TimeoutError;
		// Any other VolleyError, including the base class itself, gives null, so callers must
		// check for null before switching on the code.
		return null;
	}

	/**
	 * One constant per tested Volley subclass, named after it.
	 */
	public static enum CODE {
		AuthFailureError, NetworkError, NoConnectionError, ParseError, ServerError, TimeoutError,
	}
}
