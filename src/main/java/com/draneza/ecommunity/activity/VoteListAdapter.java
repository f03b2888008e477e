/*
 * Fills each vote row with its title, its vote time and a state label whose styling depends on the
 * state id.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.VoteBean;

class VoteListAdapter extends BaseListAdapter<VoteBean> {
	final VoteListActivity activity;

	VoteListAdapter(VoteListActivity activity, Context context, int layoutResId) {
		super(context, layoutResId);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder viewHolder, VoteBean t) {
		viewHolder.setText(R.id.title, t.getTitle());
		viewHolder.setText(R.id.time, t.getVoteTime(activity));

		TextView tv = (TextView)viewHolder.findView(R.id.state);
		// State id "5" gets a transparent label, vote_state_color text and a visible state image;
		// every other id gets the desc_bd background, white text and a hidden image.
		if (t.getStateId().equals("5")) {
			tv.setBackgroundColor(Color.TRANSPARENT);
			tv.setTextColor(context.getResources().getColor(R.color.vote_state_color));
			viewHolder.findView(R.id.state_image).setVisibility(View.VISIBLE);
		} else {
			tv.setBackgroundResource(R.color.desc_bd);
			tv.setTextColor(Color.WHITE);
			// INVISIBLE rather than GONE keeps the image's space, so the row layout does not shift
			// between states.
			viewHolder.findView(R.id.state_image).setVisibility(View.INVISIBLE);
		}
		tv.setText(t.getStateName());
	}
}
