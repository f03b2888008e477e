/*
 * Shows the chosen pictures in a grid and lets the user add more from the camera or the album. The
 * paths live in PhotoCache.selectedPhotos. refreshPics copies them into selectedPaths and redraws
 * the grid, at start, after a camera return, after an album pick and when the prompt is tapped.
 * Tapping the cell after the last picture opens the choice sheet. The sheet listeners turn the
 * gesture lock off before leaving, and onResume or onActivityResult turns it back on.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.PublishImageAdapter;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认选择的图片
 * 
 */
public class EnsureSelectPicActivity extends BaseActivity {

	/**
	 * Set by the camera sheet item and cleared in onResume; true means the screen is coming back
	 * from PhotoActivity.
	 */
	boolean photoMode;

	/** 界面上显示的图片路径（PhotoCache的副本，保存时写回） */
	List<String> selectedPaths = new ArrayList<String>();

	/**
	 * Request code of the album pick; onActivityResult ignores results that carry any other code.
	 */
	private static final int REQUEST_PICK = 1;

	private GridView gridView;
	private TextView promptView;
	private PublishImageAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ensure_select_pic;
	}

	@Override
	protected void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		promptView = (TextView) findViewById(R.id.prompt);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.picture));
		titleBar.setRightText(getString(R.string.save), new EnsurePicSaveClickListener(this));
		findViewById(R.id.sure_btn).setOnClickListener(new EnsurePicConfirmClickListener(this));
		promptView.setOnClickListener(new EnsurePicRefreshClickListener(this));
		adapter = new PublishImageAdapter(true);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PicGridItemClickListener(this));
		refreshPics();
	}

	/** 按PhotoCache重新显示图片 */
	void refreshPics() {
		selectedPaths.clear();
		selectedPaths.addAll(PhotoCache.selectedPhotos);
		promptView.setText(getString(R.string.chooseThreePicturesAtMost));
		adapter.refresh();
	}

	void openAlbum() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
	}

	void showChoiceSheet() {
		new ActionSheetDialog(this).builder().setTitle(getString(R.string.pleaseSelect))
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.takePhone), ActionSheetDialog.SheetItemColor.Blue, new CameraChoiceSheetListener(this))
				.addSheetItem(getString(R.string.selectFromPhone), ActionSheetDialog.SheetItemColor.Blue, new AlbumChoiceSheetListener(this))
				.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// PhotoActivity adds its choice to PhotoCache and just finishes
		if (photoMode) {
			photoMode = false;
			GestureLock.openGestureLock = true;
			refreshPics();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GestureLock.openGestureLock = true;
		// Cancelled picks, other request codes and results without a Uri stop here, after the
		// gesture lock has already been turned back on.
		if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String path = data.getData().getPath();
		// The Uri path is only a fallback: when the media store returns a row, its DATA column
		// replaces it with the file path.
		Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// At most three pictures are kept. With three stored, a fourth pick is dropped, but the
		// grid still refreshes.
		if (PhotoCache.selectedPhotos.size() < 3) {
			PhotoCache.selectedPhotos.add(path);
		}
		refreshPics();
	}

}
