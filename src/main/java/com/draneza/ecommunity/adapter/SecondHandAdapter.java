/*
 * Binds SecondHandBean listings into BaseListAdapter rows. Titles are coloured by read state, and
 * the same view shows either the publish state or the image count, depending on myPublish.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.SecondHandBean;

public class SecondHandAdapter extends BaseListAdapter<SecondHandBean> {


    private boolean myPublish;

    public SecondHandAdapter(Context context, boolean myPublish) {
        super(context, R.layout.item_second_hand);

        this.myPublish = myPublish;
    }

    @Override
    public void bindView(ViewHolder holder, SecondHandBean item) {
        // The colour span covers the whole title: body colour for read listings, desc colour for
        // unread ones.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(item.getTitle());
        if (item.getIsRead()) {
            builder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.body)), 0, item.getTitle().length(),
                             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.desc)), 0, item.getTitle().length(),
                             Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.setSpannedText(R.id.title, builder2);
        holder.setText2(R.id.area, item.getAreaName());
        // Only the exact string "-1.0" selects the discussPrice text; "-1" or any other value goes
        // through the yuanParams format.
        if ("-1.0".equals(item.getPrice())) {
            holder.setText2(R.id.price, context.getString(R.string.discussPrice));
        } else {
            holder.setText2(R.id.price, String.format(context.getString(R.string.yuanParams), item.getPrice()));
        }
        holder.setText2(R.id.date, item.getCreateTime());
        // In the user's own listings the image_count view holds the state instead: "0" gives
        // released, and any other value gives blocked.
        if (myPublish) {
            holder.setText2(R.id.image_count, "0".equals(item.getState()) ? context.getString(R.string.released) : context.getString(R.string.blocked));
        } else {
            holder.setText2(R.id.image_count, item.ImageCount(context));
        }
    }

}
