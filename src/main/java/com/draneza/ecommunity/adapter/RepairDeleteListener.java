/*
 * Removes one picture from the shared PhotoCache lists when its delete control is tapped, copies
 * the new bitmap count into RepairGridAdapter, leaves delete mode and redraws.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

class RepairDeleteListener implements View.OnClickListener {

    final RepairGridAdapter adapter;

    RepairDeleteListener(RepairGridAdapter repairGridAdapter) {
        this.adapter = repairGridAdapter;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        synchronized (PhotoCache.paths) {
            PhotoCache.paths.remove(PhotoCache.paths.get(position.intValue()));
            PhotoCache.bitmaps.remove(PhotoCache.bitmaps.get(position.intValue()));
            PhotoCache.index--;
            // Read inside the lock so the count matches the lists just changed, even while a
            // loader thread is adding.
            adapter.imageCount = PhotoCache.bitmaps.size();
        }
        adapter.setDeleteMode(false);
        adapter.notifyDataSetChanged();
    }

}
