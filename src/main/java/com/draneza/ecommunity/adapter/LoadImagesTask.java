/*
 * Runs on a background thread started by PublishImageAdapter.loadImages and turns each PhotoCache
 * path from index onward into a bitmap. It sends message 1 to the adapter's handler after every
 * bitmap, and message 2 once index has caught up with paths; both make the adapter redraw.
 */
package com.draneza.ecommunity.adapter;

import android.os.Message;

import com.draneza.ecommunity.util.PhotoCache;

class LoadImagesTask implements Runnable {

    final PublishImageAdapter adapter;

    LoadImagesTask(PublishImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        while (PhotoCache.index != PhotoCache.paths.size()) {
            try {
                // Deletes on the UI thread change the same lists and index.
                synchronized (PhotoCache.paths) {
                    // Rechecked under the lock because a delete may have shrunk paths after the
                    // loop test, which reads both values without the lock.
                    if (PhotoCache.index < PhotoCache.paths.size()) {
                        String path = PhotoCache.paths.get(PhotoCache.index);
                        PhotoCache.addBitmap(path);
                        PhotoCache.index++;
                        Message message = new Message();
                        message.what = 1;
                        adapter.handler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message message = new Message();
        message.what = 2;
        adapter.handler.sendMessage(message);
    }

}
