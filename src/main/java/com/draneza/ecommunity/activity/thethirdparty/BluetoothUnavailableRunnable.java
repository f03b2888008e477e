/*
 * Tells the web page that Bluetooth is off. It logs the notice, then calls the page's
 * callbackBluetoothFail with a JSON error whose ec is -1 and whose uuid, major and minor are
 * empty.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import com.draneza.ecommunity.util.Logger;

class BluetoothUnavailableRunnable implements Runnable {

    final GateControlSystemActivity.JsInterface owner;

    BluetoothUnavailableRunnable(GateControlSystemActivity.JsInterface owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.info("请先打开蓝牙设备");
        Logger.error("蓝牙设备调用失败");
        String errJson = "{\"ec\":\"-1\",\"em\":\"请先打开蓝牙设备\","
                + "\"uuid\":\"\",\"major\": \"\", \"minor\": \"\" }";
        // The JSON goes into a single-quoted JavaScript argument, so it must contain no single
        // quote.
        owner.activity.webView.loadUrl("javascript:callbackBluetoothFail('"
                + errJson + "')");
    }
}
