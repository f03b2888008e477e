/*
 * Fills item_activities rows for community activities: picture, name, HTML-decoded introduction,
 * time range and an unread marker.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.TextFormatUtil;

public class ActivitiesAdapter extends BaseListAdapter<ActivityBean> {

    public ActivitiesAdapter(Context context) {
        super(context, R.layout.item_activities);
    }

    @Override
    public void bindView(ViewHolder holder, ActivityBean activity) {
        // The image URL from the bean is appended straight after the base, so it must begin with
        // its own path separator.
        holder.loadImage(context, R.id.image, "https://images.example/files" + activity.getImgUrl(), R.drawable.default_e_community);
        holder.setText2(R.id.name, activity.getActivityName());
        holder.setSpannedText(R.id.introduce, TextFormatUtil.decodeHtml(activity.getIntroduce()));
        // Begin and end are both formatted as MM月dd日 HH:mm and joined by ~, giving for example
        // 05月01日 09:00~05月01日 18:00.
        holder.setText2(R.id.time_tv, TextFormatUtil.convertDateFormat(activity.getBeginTime(), "MM月dd日 HH:mm") + "~" + TextFormatUtil.convertDateFormat(activity.getEndTime(), "MM月dd日 HH:mm"));
        ImageView state = holder.findView(R.id.state);
        // The state icon shows only for unread activities. Both branches set visibility because
        // recycled rows keep the previous state.
        if (activity.getIsRead()) {
            state.setVisibility(View.GONE);
        } else {
            state.setVisibility(View.VISIBLE);
        }
    }

}
