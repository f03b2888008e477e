/*
 * Returns the tapped room to the calling screen: the SortModel is stored as a Serializable under
 * EXTRA_TITLE, the result code is 1010, and the activity finishes with a slide animation.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.widget.sortlistview.SortModel;

class RoomPickItemClickListener implements AdapterView.OnItemClickListener {
	final SelectRoomByStepActivity activity;

	RoomPickItemClickListener(SelectRoomByStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes sortAdapter, so the tap maps to whatever list that adapter holds at
		// the time.
		SortModel entity = (SortModel) activity.sortAdapter.getItem(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(Intent.EXTRA_TITLE, entity);
		intent.putExtras(bundle);
		activity.setResult(1010, intent);
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
