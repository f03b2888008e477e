/*
 * Holds the selected photos in static lists shared by several screens. paths and its aliases name
 * one list of file paths; bitmaps and its aliases name one list of Bitmaps, kept in the same order
 * as paths. addBitmap(String) decodes a path with BitmapUtil.loadBitmap and skips the "-1" marker,
 * whose bitmap is added directly. Nothing in this class empties the lists except clear or reset,
 * so a new selection starts with one of them.
 */
package com.draneza.ecommunity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前选中图片的静态缓存（发布、报修等界面共用）
 * <p>
 * 各界面用不同的字段名访问，但路径字段都指向同一个列表，图片字段都指向同一个列表，
 * 两个列表按下标一一对应。
 */
public class PhotoCache {

	/** 选中图片的路径；"-1"表示服务器上已有的图片，其Bitmap已直接加入 */
	public static final List<String> paths = new ArrayList<String>();
	/**
	 * Every alias refers to the same ArrayList object, so an add through photoPaths is also seen
	 * through paths and selectedImages.
	 */
	public static final List<String> imagePaths = paths;
	public static final List<String> photoPaths = paths;
	public static final List<String> selectedPhotos = paths;
	public static final List<String> selectedPaths = paths;
	public static final List<String> selectedImages = paths;
	public static final List<String> sourcePaths = paths;
	public static final List<String> thumbPaths = paths;
	public static final List<String> compressedPaths = paths;

	/** 与paths按下标对应的图片 */
	public static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static final List<Bitmap> images = bitmaps;
	public static final List<Bitmap> photoBitmaps = bitmaps;

	/** paths中已读成Bitmap的个数 */
	public static int index = 0;
	/** 编辑时服务器上已有图片的个数 */
	public static int existingImageCount = 0;
	/** 选图界面确定后是否直接关闭 */
	public static boolean closeOnConfirm = false;

	public static void addBitmap(Bitmap bitmap) {
		bitmaps.add(bitmap);
	}

	/** 读取本地图片加入缓存；"-1"的图片已由加载回调加入，跳过 */
	public static void addBitmap(String path) {
		if (!"-1".equals(path)) {
			// loadBitmap can return null for an unreadable file. That null is still added, which
			// keeps bitmaps aligned with paths.
			bitmaps.add(BitmapUtil.loadBitmap(path));
		}
	}

	public static void clear() {
		paths.clear();
		bitmaps.clear();
		// The counters are reset together with the lists; closeOnConfirm keeps its value.
		index = 0;
		existingImageCount = 0;
	}

	public static void reset() {
		clear();
	}

	/**
	 * 把图片缩放压缩后写到目标路径；源与目标为同一文件时不覆盖原图（上传时由BitmapUtil.toBase64压缩）
	 */
	public static void compressImage(String sourcePath, String targetPath) {
		if (sourcePath.equals(targetPath)) {
			return;
		}
		Bitmap bitmap = BitmapUtil.loadBitmap(sourcePath);
		// An unreadable source writes nothing and leaves any existing target file unchanged.
		if (bitmap == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(targetPath);
			// The file written is the downscaled bitmap from loadBitmap: JPEG at quality 80 with a
			// long side of at most 1024 px. A failed write is only logged.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * cacheImage and copyPhoto are other names for compressImage.
	 */
	public static void cacheImage(String sourcePath, String targetPath) {
		compressImage(sourcePath, targetPath);
	}

	public static void copyPhoto(String sourcePath, String targetPath) {
		compressImage(sourcePath, targetPath);
	}
}
