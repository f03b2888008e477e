/*
 * Shows up to three picture tiles for a post from the shared PhotoCache lists, plus an add tile
 * while there is room left. loadImages starts a LoadImagesTask thread that turns pending paths
 * into bitmaps and messages UpdateHandler, which redraws the adapter. DeleteImageListener removes
 * tiles and redraws directly. Tile positions map straight onto PhotoCache.bitmaps indexes.
 */
package com.draneza.ecommunity.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.PhotoCache;

import java.lang.ref.WeakReference;

public class PublishImageAdapter extends BaseAdapter {

    private boolean showAddButton;

    private int selectedPosition = -1;

    /**
     * A Handler made here binds to the looper of the thread that constructs the adapter, so
     * messages from the loader thread are handled on that thread.
     */
    UpdateHandler handler = new UpdateHandler(this);

    private LayoutInflater inflater = LayoutInflater.from(MyApplication.getInstance());

    public class ImageViewHolder {

        public ImageView image;

        public Button deleteButton;

        public int position;
    }

    public PublishImageAdapter(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    public void refresh() {
        loadImages();
    }

    public int getCount() {
        // Examples: no bitmaps and no add button give 0; no bitmaps with the add button give 1,
        // the add tile alone; 2 bitmaps give 3, the extra one being the add tile; 3 or more give 3
        // with no add tile.
        int i = PhotoCache.bitmaps.size();
        int size;
        if (i == 0 && !showAddButton) {
            size = 0;
        } else if (i < 3) {
            size = i + 1;
        } else {
            size = 3;
        }
        return size;
    }

    public Object getItem(int arg0) {
        return PhotoCache.bitmaps.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(int index, View convertView, ViewGroup viewGroup) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_neighbourhood_message, viewGroup, false);
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        int count = PhotoCache.paths.size();
        // Positions below the bitmap count show a picture with its delete button; the position
        // right after them shows the add tile and hides the button.
        if (index < PhotoCache.bitmaps.size()) {
            holder.image.setImageBitmap(PhotoCache.bitmaps.get(index));
            holder.position = index;
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else if (index == PhotoCache.bitmaps.size()) {
            holder.image.setImageResource(R.drawable.add_picture);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // The button carries its position so DeleteImageListener knows which PhotoCache entry to
        // remove.
        holder.deleteButton.setTag(Integer.valueOf(index));
        holder.deleteButton.setOnClickListener(new DeleteImageListener(this));

        return convertView;
    }

    public void loadImages() {
        // Each call starts its own thread; the PhotoCache.paths lock keeps two loaders from
        // loading the same index.
        new Thread(new LoadImagesTask(this)).start();
    }

    // ------------Handler------------
    static class UpdateHandler extends Handler {

        /**
         * Weak, so a pending message does not keep the adapter alive after its screen is gone.
         */
        private final WeakReference<PublishImageAdapter> adapterRef;

        public UpdateHandler(PublishImageAdapter adapter) {
            adapterRef = new WeakReference<PublishImageAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {

            // The per-bitmap progress message (1) and the final done message (2) both just redraw
            // the grid.
            switch (msg.what) {
            case 1:
                adapterRef.get().notifyDataSetChanged();
                break;
            case 2:
                adapterRef.get().notifyDataSetChanged();
                break;
            }
            super.handleMessage(msg);
        }
    }

}
