/*
 * Reads local images from MediaStore and groups them into ImageBucketBean albums of ImageItemBean
 * entries, each with its thumbnail path. The single shared instance needs init with a Context
 * before loadBuckets, because both queries use the ContentResolver kept there. The last result is
 * cached until a refresh is requested.
 */
package com.draneza.ecommunity.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.draneza.ecommunity.bean.ImageBucketBean;
import com.draneza.ecommunity.bean.ImageItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取系统相册：按相册（bucket）分组的本地图片
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/** 上次读取的相册，loadBuckets(false)时直接返回 */
	private List<ImageBucketBean> buckets;

	/**
	 * Creation happens under the class lock, so concurrent first calls still get one instance.
	 */
	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * Only the first context's resolver is kept; later calls change nothing.
	 */
	public void init(Context context) {
		if (resolver == null) {
			resolver = context.getContentResolver();
		}
	}

	/**
	 * 相册列表，按相册第一次出现的顺序
	 * 
	 * @param refresh
	 *            为true时重新查询，否则已读取过就返回上次的结果
	 */
	public List<ImageBucketBean> loadBuckets(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Thumbnails are loaded first, so each image can find its thumbnail by image id while the
		// main cursor is walked. Images without a thumbnail get null.
		Map<String, String> thumbnails = loadThumbnails();
		// LinkedHashMap keeps albums in the order their first image appears in the cursor.
		Map<String, ImageBucketBean> bucketMap = new LinkedHashMap<String, ImageBucketBean>();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItemBean item = new ImageItemBean();
				item.imageId = cursor.getString(0);
				item.imagePath = cursor.getString(1);
				item.thumbnailPath = thumbnails.get(item.imageId);
				String bucketId = cursor.getString(2);
				ImageBucketBean bucket = bucketMap.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucketBean();
					// The album name is taken from the first image read for that bucket id.
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItemBean>();
					bucketMap.put(bucketId, bucket);
				}
				bucket.imageList.add(item);
				// count is increased alongside each add, so it moves in step with imageList.
				bucket.count++;
			}
			cursor.close();
		}
		// A null cursor leaves the map empty, so the cached result becomes an empty list, not
		// null.
		buckets = new ArrayList<ImageBucketBean>(bucketMap.values());
		return buckets;
	}

	/** 图片id到缩略图路径 */
	private Map<String, String> loadThumbnails() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// If several thumbnail rows share one image id, the last row read wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		return thumbnails;
	}
}
