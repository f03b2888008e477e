/*
 * On any image tap only asks imageAdapter to redraw; the tapped position, view and id are not used
 * here.
 */
package com.draneza.ecommunity.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectImageItemClickListener implements AdapterView.OnItemClickListener {
	final SelectImageActivity activity;

	SelectImageItemClickListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.imageAdapter.notifyDataSetChanged();
	}
}
