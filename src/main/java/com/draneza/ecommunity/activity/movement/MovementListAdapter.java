/*
 * Binds one MovementBean to a row of the activity list. The title and description are
 * HTML-decoded, and the description also has its image tags removed. The state label gets a
 * background color chosen by its text, and the cover image is given a fixed aspect ratio before it
 * loads.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

/**
 * 所有活动列表 适配器
 *
 */
class MovementListAdapter extends BaseListAdapter<MovementBean> {
	/**
	 * Owning screen; it supplies the resources and screen metrics used for every row.
	 */
	final MovementListActivity	activity;
	
	MovementListAdapter(MovementListActivity activity, Context context, int layoutResId) {
		super(context, layoutResId);
		this.activity = activity;
	}
	
	@Override
	public void convert(ViewHolder holder, MovementBean t) {
		// 活动列表界面状态、check始终可见
		holder.findView(R.id.state).setVisibility(View.VISIBLE);
		holder.findView(R.id.check).setVisibility(View.VISIBLE);
		
		holder.setSpannedText(R.id.title, TextFormatUtil.decodeHtml(t.getNnTitle()));
		holder.setText2(R.id.time, t.getNnPublishtime());
		holder.setText2(R.id.state, t.getNnState());
		
		TextView textView = (TextView) holder.findView(R.id.state);
		// Only these four exact state strings pick a color; any other state leaves the view's
		// background as it was.
		if ("未开始".equals(t.getNnState())) {
			textView.setBackgroundColor(activity.getResources().getColor(R.color.desc_f8));
		} else if ("报名中".equals(t.getNnState())) {
			textView.setBackgroundColor(activity.getResources().getColor(R.color.desc_6f));
		} else if ("活动中".equals(t.getNnState())) {
			textView.setBackgroundColor(activity.getResources().getColor(R.color.desc_6fc));
		} else if ("已结束".equals(t.getNnState())) {
			textView.setBackgroundColor(activity.getResources().getColor(R.color.desc_bd));
		}
		textView.setText(t.getNnState());
		
		((TextView) holder.findView(R.id.message)).setText(TextFormatUtil.removeImgTags(TextFormatUtil.decodeHtml(t.getNnActivity())
				.toString()));
		
		float screenWidth = DisplayUtil.getScreenWidth(activity);
		float imageViewWidth = screenWidth - DisplayUtil.dip2px(activity, 30.0F);
		// Height is 0.56 of the width: a screen 1080 wide with dip2px giving 90 yields a width of
		// 990 and, after the int cast, a height of 554.
		float imageViewHeight = imageViewWidth * 0.56f;
		// The height is set before the image loads so the image fills a box of known size.
		holder.findView(R.id.image).getLayoutParams().height = (int) imageViewHeight;
		ImageLoader.loadImage(activity, (ImageView) holder.findView(R.id.image), t.getCover());
	}
}
