/*
 * Draws one message row per item: a header taken from the fragment's room, the title, the
 * HTML-decoded body, a month-and-day date and an unread marker. The header comes from the
 * fragment, not the item, so every row shows the same name.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.util.TextFormatUtil;

class MessageCropAdapter extends BaseListAdapter<MessageCropBean> {
    final MessageCropFragment fragment;

    MessageCropAdapter(MessageCropFragment fragment, Context context, int layoutRes) {
        super(context, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, MessageCropBean item) {
        // Constant-first equals keeps a null type from throwing; only "gongGao" shows the area
        // name, and any other value shows the room address.
        if ("gongGao".equals(fragment.type)) {
            holder.setText2(R.id.name, fragment.room.getAreaName());
        } else {
            holder.setText2(R.id.name, fragment.room.getRoomAddress());
        }
        holder.setText2(R.id.title, item.getTitle());
        ((TextView) holder.getView(R.id.desc)).setText(TextFormatUtil.decodeHtml(item.getClearImageContent()));
        holder.setText2(R.id.time, TextFormatUtil.convertDateFormat(item.getTime(), "MM月dd日"));
        // Only a state of exactly "N" shows the marker; any other value, null included, hides it
        // with INVISIBLE, which keeps its space so the row layout does not shift.
        if ("N".equals(item.getState())) {
            holder.setVisibility2(R.id.state, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.state, View.INVISIBLE);
        }
    }
}
