/*
 * Runs on the UI thread and passes one read-result JSON string to the page's
 * callbackBluetoothRecive function through a javascript: URL.
 */
package com.draneza.ecommunity.activity.thethirdparty;

class GattReadRunnable implements Runnable {
    private final String text;
    final GattCallback callback;

    GattReadRunnable(GattCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl("javascript:callbackBluetoothRecive('" + text + "')");
    }
}
