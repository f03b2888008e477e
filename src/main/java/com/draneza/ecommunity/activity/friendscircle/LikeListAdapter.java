/*
 * Binds each LikeBean row of the detail screen's like list: the liker's nickname, a round avatar
 * loaded from faceUrl, and a divider shown on every row but the last.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.LikeBean;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;

class LikeListAdapter extends BaseListAdapter<LikeBean> {
	
	final FriendsCircleDetailActivity activity;

	LikeListAdapter(FriendsCircleDetailActivity activity, Context context, int resourceId) {
		super(context, resourceId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, LikeBean item) {
		holder.setText2(R.id.name, item.getNickName());
		ImageView imageView = (ImageView) holder.findView(R.id.head);
		// The last row is detected against activity.likeAdapter's count: with 3 items, position 2
		// gives 3 == 2 + 1 and hides bottom_line. Both branches set visibility, so the result
		// never depends on the row's earlier state.
		if (activity.likeAdapter.getCount() == holder.getPosition() + 1) {
			holder.findView(R.id.bottom_line).setVisibility(View.GONE);
		} else {
			holder.findView(R.id.bottom_line).setVisibility(View.VISIBLE);
		}
		ImageLoader.loadTransformedImageForActivity(activity,imageView, item.getFaceUrl(),new GlideCircleTransform(
				this.activity), R.drawable.icon_default_head);
	}
}
