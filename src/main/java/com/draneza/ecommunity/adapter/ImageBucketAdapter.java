/*
 * Shows one row per ImageBucketBean with its name, image count and the thumbnail of its first
 * image. Rows reuse their views through BucketHolder. Thumbnails load through a BitmapCache owned
 * by this adapter, and one BucketImageCallback, shared by all rows, sets a bitmap only when the
 * ImageView's tag still equals the requested source path. The callback also uses logTag for its
 * log lines.
 */
package com.draneza.ecommunity.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ImageBucketBean;
import com.draneza.ecommunity.util.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {

	final String logTag = getClass().getSimpleName();
	Activity activity;
	List<ImageBucketBean> buckets;
	BitmapCache cache;
	/**
	 * A single callback serves every row and tells them apart by the ImageView tag, not by any
	 * state of its own.
	 */
	BitmapCache.ImageLoadCallback callback = new BucketImageCallback(this);
	
	public ImageBucketAdapter(Activity activity, List<ImageBucketBean> dataList) {
		this.activity = activity;
		this.buckets = dataList;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		return (buckets != null) ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketHolder holder;
		if (convertView == null) {
			holder = new BucketHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (BucketHolder) convertView.getTag();
		}

		ImageBucketBean item = buckets.get(position);
		holder.count.setText("" + item.count);
		holder.name.setText(item.bucketName);
		// The selection mark is set GONE on every bind.
		holder.selected.setVisibility(View.GONE);

		if (item.imageList != null && item.imageList.size() > 0) {
			String thumbPath = item.imageList.get(0).thumbnailPath;
			String sourcePath = item.imageList.get(0).imagePath;
			// ImageView设置路径防错位
			holder.image.setTag(sourcePath);
			// The tag is set before loadBitmap because the callback compares against it whenever
			// the bitmap arrives.
			cache.loadBitmap(holder.image, thumbPath, sourcePath, callback);
		}else{
			// Clears any image a recycled view still holds from another bucket.
			holder.image.setImageBitmap(null);
			Log.e(logTag, "no images in bucket "+item.bucketName);
		}
		return convertView;
	}

	class BucketHolder {
		private TextView name;
		private TextView count;
		private ImageView image;
		private ImageView selected;
	}
}
