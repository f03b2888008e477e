/*
 * Shows a chat thread with two row layouts, chosen per message by getReplyedPersonType. "0" uses
 * the right-hand layout and also loads a circular face image; any other value uses the left-hand
 * layout. getItemViewType and getViewTypeCount make the ListView recycle a row only for the same
 * type, which getView relies on when it reuses the holder in convertView's tag.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    private Context context;
    private List<CommentBean> messages = new ArrayList<>();
    private LayoutInflater inflater;

    public ChatMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds to whichever list is current, including one handed in through setMessages.
     */
    public void appendMessages(List<CommentBean> messages) {
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessage(CommentBean message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list rather than copying it. After a null, getCount returns 0, but the
     * add methods and getView need a real list, so set one before adding.
     */
    public void setMessages(List<CommentBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        CommentBean message = messages.get(position);
        // Type 0 must match the right-hand layout inflated in getView and type 1 the left, so both
        // places use the same "0" test.
        if ("0".equals(message.getReplyedPersonType())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentBean message = messages.get(position);
        ChatViewHolder holder;
        // A row is inflated only when nothing can be reused. The view type ensures a reused row
        // already has the matching layout and holder.
        if (convertView == null) {
            if ("0".equals(message.getReplyedPersonType())) {
                convertView = inflater.inflate(R.layout.item_chat_msg_right, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_chat_msg_left, parent, false);
            }
            holder = new ChatViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        holder.timeView.setText(message.getCreateTime());
        holder.contentView.setText(EmojiParser.getInstance(context).parse(context, message.getReplyContent()));
        // Only right-hand rows get a face image, loaded with a circular transform and
        // R.drawable.head_iv as the default.
        if ("0".equals(message.getReplyedPersonType())) {
            ImageLoader.loadTransformedImage(context, holder.faceView, message.getFaceUrl(), new GlideCircleTransform(context), R.drawable.head_iv);
        }
        return convertView;
    }

    /**
     * Caches a row's three child views so reuse skips findViewById.
     */
    private static class ChatViewHolder {
        public TextView timeView;
        public TextView contentView;
        public ImageView faceView;

        public ChatViewHolder(View convertView) {
            timeView = (TextView) convertView.findViewById(R.id.time);
            contentView = (TextView) convertView.findViewById(R.id.content);
            faceView = (ImageView) convertView.findViewById(R.id.face);

        }
    }

}
