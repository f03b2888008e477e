/*
 * Grid of exactly three photo slots for a repair form, read from the shared PhotoCache.images.
 * Slots before imageCount show cached bitmaps, with a delete button and a shake animation in
 * delete mode. The slot at imageCount shows an add button and later slots a placeholder. getView
 * relies on the imageCount set by the latest getCount call. reloadImages runs RepairLoadTask on a
 * new thread, and RefreshHandler calls notifyDataSetChanged when it gets message 1.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PhotoCache;

import java.lang.ref.WeakReference;

public class RepairGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private boolean selectionEnabled;
    /**
     * -1 means no selection; the value is only stored and returned, never used in drawing.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * 40 dp converted to pixels, used as the x and y pivot of the shake rotation.
     */
    private int iconOffset = DisplayUtil.dpToPx(MyApplication.getInstance(), 40.0F);
    boolean deleteMode;
    /**
     * Count of cached photos, captured in getCount and read by getView to choose each slot's kind.
     */
    int imageCount;


    /**
     * Holds the adapter through a weak reference, so a pending message does not keep it alive.
     */
    RefreshHandler refreshHandler = new RefreshHandler(this);


    public RepairGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void refresh() {
        reloadImages();
    }

    @Override
    public int getCount() {
        // Always three slots whatever the cache size. With 1 photo, slot 0 is the photo, slot 1
        // the add button and slot 2 the placeholder. With 3 photos there is no add slot.
        imageCount = PhotoCache.images.size();
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Only slots below imageCount have a cached image to return.
        return PhotoCache.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //设置选中的position
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new GridItemHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        if (position < imageCount) {
            holder.image.setImageBitmap(PhotoCache.images.get(position));
            holder.position = position;
            // 如果是删除模式下，显示删除按钮
            if (deleteMode == true) {
                // Delete mode shows the button and restarts the shake on every rebind of a photo
                // slot.
                holder.deleteButton.setVisibility(View.VISIBLE);
                animateShake(holder.image);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        } else if (position == imageCount) {
            holder.image.setImageResource(R.drawable.btn_repair_add_image);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.image.setImageResource(R.drawable.repair_default_image);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // 删除按钮点击
        holder.deleteButton.setTag(position);
        // The slot index travels on the button's tag for RepairDeleteListener. A new listener is
        // attached on every bind, even on slots where the button is hidden.
        holder.deleteButton.setOnClickListener(new RepairDeleteListener(this));
        return convertView;
    }

    // 刷新图片缓存
    public void reloadImages() {
        // Each call starts its own thread, keeping the load off the calling thread.
        new Thread(new RepairLoadTask(this)).start();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        // Takes effect on the next getView pass; the setter does not notify the grid itself.
        this.deleteMode = deleteMode;
    }

    /**
     * Row holder kept in the view's tag; position is updated only when the slot shows a photo.
     */
    public class GridItemHolder {
        public ImageView image;
        public Button deleteButton;
        public int position;
    }


    /**
     * Created by a field initializer with the default Handler constructor, so it uses the Looper
     * of the thread that builds the adapter.
     */
    static class RefreshHandler extends Handler {
        private final WeakReference<RepairGridAdapter> adapterRef;

        public RefreshHandler(RepairGridAdapter adapter) {
            adapterRef = new WeakReference<RepairGridAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapterRef.get().notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Builds two 50 ms rotations, from +1 to -1 degree and back, about (iconOffset, iconOffset) in
     * the view's own coordinates. Each listener gets its own animation, the view and the opposite
     * animation, and the first rotation starts at once.
     */
    private void animateShake(View view) {
        RotateAnimation rotateAnim1 = new RotateAnimation(1, -1, iconOffset, iconOffset);
        RotateAnimation rotateAnim2 = new RotateAnimation(-1, 1, iconOffset, iconOffset);
        rotateAnim1.setDuration(50);
        rotateAnim2.setDuration(50);
        rotateAnim1.setAnimationListener(new RotateLoopListener(this, rotateAnim1, view, rotateAnim2));
        rotateAnim2.setAnimationListener(new RotateLoopAltListener(this, rotateAnim2, view, rotateAnim1));
        view.startAnimation(rotateAnim1);
    }


}
