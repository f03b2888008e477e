/*
 * Passes the beacon JSON from ScanResultHandler to the page's callbackBluetoothSuccess on the UI
 * thread. It does nothing when the activity has no webView.
 */
package com.draneza.ecommunity.activity.thethirdparty;

class ScanSuccessRunnable implements Runnable{

    final ScanResultHandler scanner;
    private final StringBuilder builder;

    ScanSuccessRunnable(ScanResultHandler scanner, StringBuilder builder) {
        this.scanner = scanner;
        this.builder = builder;
    }

    @Override
    public void run() {
        if (scanner.activity.webView != null) {
            scanner.activity.webView.loadUrl("javascript:callbackBluetoothSuccess('" + builder.toString() + "')");
        }
    }
}
