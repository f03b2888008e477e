/*
 * Opens the camera or album sheet only when the tapped cell comes right after the stored pictures.
 * With two pictures, position 2 opens it and positions 0 and 1 do nothing.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.util.PhotoCache;

/**
 * 图片列表点击监听器
 * 
 */
class PicGridItemClickListener implements AdapterView.OnItemClickListener {

	private final EnsureSelectPicActivity activity;

	PicGridItemClickListener(EnsureSelectPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击最后一格（已选图片之后）时弹出选择框
		if (position == PhotoCache.selectedPhotos.size()) {
			activity.showChoiceSheet();
		}
	}
}
