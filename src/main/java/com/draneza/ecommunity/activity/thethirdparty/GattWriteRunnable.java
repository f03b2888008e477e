/*
 * Runs on the UI thread and passes one write-confirmation JSON string to the page's
 * callbackBluetoothSendResult function through a javascript: URL.
 */
package com.draneza.ecommunity.activity.thethirdparty;

class GattWriteRunnable implements Runnable {

    private final String text;
    final GattCallback callback;

    GattWriteRunnable(GattCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.activity.webView.loadUrl("javascript:callbackBluetoothSendResult('" + text + "')");
    }
}
