package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Umeng share SDK (not served by Maven Central): an image to share. The share
 * intent carries it as a PNG file written to the app's cache directory.
 */
public class UMImage {
	private final Context context;
	private final Bitmap bitmap;

	/**
	 * Only a bitmap is accepted here; Umeng's UMImage also takes a URL, a file, a resource id or
	 * bytes.
	 */
	public UMImage(Context context, Bitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}

	/**
	 * Writes the image to cache/share/ and returns the file's Uri.
	 */
	public Uri toUri() throws IOException {
		File dir = new File(context.getCacheDir(), "share");
		dir.mkdirs();
		File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return Uri.fromFile(file);
	}
}
