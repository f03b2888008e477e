package com.lidroid.xutils.bitmap.callback;

/**
 * Stand-in for xUtils 2: where a loaded bitmap came from. Glide, which does the loading here,
 * does not tell its caches apart, so every image is reported as loaded from its URI.
 */
public enum BitmapLoadFrom {
	URI
}
