package com.lidroid.xutils.bitmap;

/**
 * Stand-in for xUtils 2: the display settings {@link com.lidroid.xutils.BitmapUtils} used for an
 * image, passed back in the load callback. This stand-in loads every image the same way, so it
 * carries none.
 */
public class BitmapDisplayConfig {
}
