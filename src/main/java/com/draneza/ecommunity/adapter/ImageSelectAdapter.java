/*
 * Shows a grid of ImageItemBean pictures for selection. getView recycles rows through an
 * ImageGridHolder kept in the view's tag and asks BitmapCache to load each picture from its
 * thumbnail path and image path. GridImageLoadCallback then sets the bitmap only if the
 * ImageView's tag still equals that image path. The selected look comes from each item's
 * isSelected flag, and taps go to an ImageSelectListener built for each binding.
 */
package com.draneza.ecommunity.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ImageItemBean;
import com.draneza.ecommunity.util.BitmapCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSelectAdapter extends BaseAdapter {

    Activity activity;

    List<ImageItemBean> images;

    ItemClickCallback listener = null;

    final String simpleName = getClass().getSimpleName();

    BitmapCache bitmapCache;

    public Map<String, String> pathMap = new HashMap<String, String>();

    int selectedCount = 0;

    Handler handler;

    public ImageSelectAdapter(Activity activity,
                              List<ImageItemBean> list, Handler handler) {
        this.activity = activity;
        this.images = list;
        bitmapCache = new BitmapCache();
        this.handler = handler;
    }

    public interface ItemClickCallback {

        void onItemClick(int position);
    }

    public void setListener(ItemClickCallback listener) {
        this.listener = listener;
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows nothing rather than failing.
        return images == null ? 0 : images.size();
    }

    /**
     * One callback serves every row; it tells the rows apart by the ImageView tag, not by
     * position.
     */
    BitmapCache.ImageLoadCallback imageLoadCallback = new GridImageLoadCallback(this);

    /**
     * Returns null for every position, so item data has to be read from images by index.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder = null;

        if (convertView == null) {
            holder = new ImageGridHolder();
            convertView = View
                    .inflate(activity, R.layout.item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.label = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }

        ImageItemBean item = images.get(position);

        // The tag is set before the load starts, so the callback can reject a bitmap that finishes
        // after this view was rebound to another item.
        holder.image.setTag(item.imagePath);
        bitmapCache.loadBitmap(holder.image,
                               item.thumbnailPath, item.imagePath,
                               imageLoadCallback);

        if (item.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectedIcon.setImageResource(-1);
            // A fully transparent ARGB colour clears the selected background left on a reused
            // view.
            holder.label.setBackgroundColor(0x00000000);
        }

        // A new listener is made for each binding, so it holds this binding's position, item and
        // holder rather than those of an earlier use of the view.
        holder.image.setOnClickListener(new ImageSelectListener(this, position, item, holder));
        return convertView;
    }

    class ImageGridHolder {

        private ImageView image;

        ImageView selectedIcon;

        TextView label;

    }

}
