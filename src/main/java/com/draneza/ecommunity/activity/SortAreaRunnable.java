/*
 * Sorts the full area list in the background, replacing allModels with the result of sortModels.
 */
package com.draneza.ecommunity.activity;

class SortAreaRunnable implements Runnable {
    final AreaListCallback callback;

    SortAreaRunnable(AreaListCallback areaListCallback) {
        this.callback = areaListCallback;
    }

    @Override
    public void run() {
        // Skips the sort when allModels is null.
        if (this.callback.activity.allModels != null) {
            this.callback.activity.allModels = this.callback.activity.sortModels(this.callback.activity.allModels);
        }
    }
}
