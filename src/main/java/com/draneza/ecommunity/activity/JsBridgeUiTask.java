/*
 * Runnable that reloads the WebView of the JsBridge's outer activity each time it runs.
 */
package com.draneza.ecommunity.activity;

/**
 * 网页要求刷新：在主线程重新加载当前页
 */
class JsBridgeUiTask implements Runnable {
    final WebViewNewActivity.JsBridge bridge;

    JsBridgeUiTask(WebViewNewActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.outer.webView.reload();
    }

}
