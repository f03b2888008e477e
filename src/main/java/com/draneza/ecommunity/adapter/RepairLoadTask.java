/*
 * Background loader for RepairGridAdapter: it turns each PhotoCache path from index onward into a
 * bitmap. It sends message 1 to refreshHandler after each bitmap and once more when index reaches
 * paths.size(). Unlike LoadImagesTask, the final message reuses code 1.
 */
package com.draneza.ecommunity.adapter;

import android.os.Message;

import com.draneza.ecommunity.util.PhotoCache;

class RepairLoadTask implements Runnable {

    final RepairGridAdapter adapter;

    RepairLoadTask(RepairGridAdapter repairGridAdapter) {
        this.adapter = repairGridAdapter;
    }

    public void run() {
        while (PhotoCache.index != PhotoCache.paths.size()) {
            try {
                // Deletes on the UI thread change the same lists and index.
                synchronized (PhotoCache.paths) {
                    // Rechecked under the lock because a delete can shrink paths between the
                    // unlocked loop test and this point.
                    if (PhotoCache.index < PhotoCache.paths.size()) {
                        String path = PhotoCache.paths.get(PhotoCache.index);
                        PhotoCache.addBitmap(path);
                        PhotoCache.index++;
                        Message message = new Message();
                        message.what = 1;
                        adapter.refreshHandler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message message = new Message();
        message.what = 1;
        adapter.refreshHandler.sendMessage(message);
    }

}
