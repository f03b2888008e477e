package com.draneza.ecommunity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Repairs and posts pick photos under one name and upload them under another: every name must
 * reach the same selection.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCacheTest {

	@After
	public void empty() {
		PhotoCache.clear();
	}

	@Test
	public void pickedPhotoIsWhatTheSubmitReads() {
		PhotoCache.photoPaths.add("/sdcard/DCIM/a.jpg");
		PhotoCache.selectedPhotos.add("/sdcard/DCIM/b.jpg");
		assertEquals(2, PhotoCache.compressedPaths.size());
		assertEquals("/sdcard/DCIM/b.jpg", PhotoCache.thumbPaths.get(1));
		assertEquals(2, PhotoCache.selectedImages.size());

		PhotoCache.clear();
		assertTrue(PhotoCache.imagePaths.isEmpty());
		assertEquals(0, PhotoCache.index);
	}

	@Test
	public void serverImagesKeepBitmapsInStepWithPaths() {
		// an edited post's existing image arrives as a bitmap plus the path "-1"
		PhotoCache.addBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		PhotoCache.paths.add("-1");
		// the grid loader then walks the paths it has not read yet
		PhotoCache.addBitmap(PhotoCache.paths.get(PhotoCache.index++));
		assertEquals(1, PhotoCache.images.size());
		assertEquals(PhotoCache.paths.size(), PhotoCache.photoBitmaps.size());
	}
}
