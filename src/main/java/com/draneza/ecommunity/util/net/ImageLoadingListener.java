/*
 * Callback for an image load: the Bitmap on success, or the VolleyError.
 */
package com.draneza.ecommunity.util.net;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

public interface ImageLoadingListener {
	public void onResponse(Bitmap bitmap);
	public void onError(VolleyError error);
}
