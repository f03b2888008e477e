/*
 * Restarts BLE scanning with the activity's shared leScanCallback. Stopping first clears any scan
 * still registered for that callback before the new one starts.
 */
package com.draneza.ecommunity.activity.thethirdparty;

class RescanRunnable implements Runnable{

    final GateControlSystemActivity.JsInterface owner;

    RescanRunnable(GateControlSystemActivity.JsInterface owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.bluetoothAdapter
                .stopLeScan(owner.activity.leScanCallback);

        owner.activity.bluetoothAdapter
                .startLeScan(owner.activity.leScanCallback);
    }
}
