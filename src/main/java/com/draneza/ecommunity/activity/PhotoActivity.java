/*
 * Shows the device's image buckets in a grid: AlbumHelper loads the bucket list,
 * ImageBucketAdapter renders it and PhotoItemClickListener handles taps.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ImageBucketAdapter;
import com.draneza.ecommunity.bean.ImageBucketBean;
import com.draneza.ecommunity.util.AlbumHelper;

import java.util.List;

public class PhotoActivity extends BaseActivity {

	List<ImageBucketBean> buckets;

	/**
	 * Public and static, so it is reachable without this activity; it is decoded again from
	 * icon_addpic_unfocused on every loadData.
	 */
	public static Bitmap placeholderBitmap;

	private GridView gridView;
	private ImageBucketAdapter adapter;
	private AlbumHelper imageHelper;
	public static final String IMAGE_LIST_KEY = "imagelist";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_photo;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.photoAlbum));

		// AlbumHelper is initialised with the application context before loadData loads the
		// buckets.
		imageHelper = AlbumHelper.getInstance();
		imageHelper.init(getApplicationContext());
		loadData();
		initGridView();
	}

	@Override
	protected void initViews() {
		super.initViews();
		gridView = (GridView) findViewById(R.id.gridview);
	}

	private void loadData() {
		// Calls loadBuckets with false; the resulting list is handed to the adapter in
		// initGridView.
		buckets = imageHelper.loadBuckets(false);

		placeholderBitmap = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.icon_addpic_unfocused);
	}

	private void initGridView() {
		// Uses gridView, which initViews assigns.
		adapter = new ImageBucketAdapter(PhotoActivity.this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}

}
