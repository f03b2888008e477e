/*
 * Removes one picture from the shared PhotoCache lists when its delete button is tapped, then
 * redraws PublishImageAdapter.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;

import com.draneza.ecommunity.util.PhotoCache;

class DeleteImageListener implements View.OnClickListener {

    final PublishImageAdapter adapter;

    DeleteImageListener(PublishImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        synchronized (PhotoCache.paths) {
            // index counts the paths already turned into bitmaps, so dropping a loaded entry
            // lowers it by one; the lock is the same one the loader thread holds.
            PhotoCache.index--;
            PhotoCache.paths.remove(PhotoCache.paths.get(position.intValue()));
            PhotoCache.bitmaps.remove(PhotoCache.bitmaps.get(position.intValue()));
        }

        adapter.notifyDataSetChanged();
    }
}
