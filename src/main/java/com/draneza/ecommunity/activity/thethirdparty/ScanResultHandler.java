/*
 * Handles each BLE advertisement. On the first iBeacon match it stops scanning, reads the UUID,
 * major and minor, and opens a GATT connection to the device with the activity's gattCallback. It
 * then passes a JSON summary to ScanSuccessRunnable on the UI thread.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.draneza.ecommunity.util.TextFormatUtil;

class ScanResultHandler implements BluetoothAdapter.LeScanCallback {

    final GateControlSystemActivity activity;

    ScanResultHandler(GateControlSystemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi,
                         byte[] scanRecord) {
        // 记录iBeacon的索引位置
        int startIndex;
        // The loop tries start offsets 2 to 5, looking for the bytes 0x02 then 0x15 at
        // startIndex+2 and startIndex+3. On a match, startIndex keeps that offset and every later
        // field is read relative to it.
        boolean patternFound = false;
        // 查找iBeacon前缀 0x02 0x15
        for (startIndex = 2; startIndex <= 5; startIndex++) {
            if (((int) scanRecord[startIndex + 2] & 0xff) == 0x02
                    && ((int) scanRecord[startIndex + 3] & 0xff) == 0x15) {
                patternFound = true;
                break;
            }
        }

        if (patternFound) {
            // Scanning stops at the first beacon, so each scan handles only one device.
            // RescanRunnable starts a new scan.
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            // Any exception in parsing or connecting, such as a record too short for the offsets
            // below, is caught and printed. Scanning stays stopped and the page gets no success
            // callback.
            try {
                // UUID的位置
                byte[] uuidBytes = new byte[16];
                // After the 0x02 0x15 pair come 16 UUID bytes at startIndex+4, then major at
                // +20..+21 and minor at +22..+23. Major and minor are big-endian, so the bytes
                // 0x01 0x02 give 1*256+2 = 258, in the range 0 to 65535.
                System.arraycopy(scanRecord, startIndex + 4, uuidBytes, 0, 16);
                // The hex text is cut 8-4-4-4-12 into the usual UUID form, so it needs at least 32
                // chars.
                String hexString = TextFormatUtil.bytesToHex(uuidBytes);
                // ibeacon的uuid
                String uuid = hexString.substring(0, 8) + "-"
                        + hexString.substring(8, 12) + "-"
                        + hexString.substring(12, 16) + "-"
                        + hexString.substring(16, 20) + "-"
                        + hexString.substring(20, 32);

                // 主要ID
                int major = (scanRecord[startIndex + 20] & 0xff) * 0x100
                        + (scanRecord[startIndex + 21] & 0xff);

                // 次要ID
                int minor = (scanRecord[startIndex + 22] & 0xff) * 0x100
                        + (scanRecord[startIndex + 23] & 0xff);
                // 获取deviceName
                String name = "";
                if (device != null) {
                    name = device.getName();
                }

                String macAddress = device.getAddress();
                // 发射功率
                StringBuilder stringBuilder = new StringBuilder();
                byte power = scanRecord[startIndex + 24];
                // The JSON reaches the page inside single quotes, and none of its values can
                // contain one: the UUID is hex and major and minor are numbers.
                stringBuilder.append("{\"ec\":\"0\",\"em\":\"接收成功\",");
                stringBuilder.append("\"uuid\":\"" + uuid + "\",");
                stringBuilder.append("\"major\": \"" + major + "\", ");
                stringBuilder.append("\"minor\": \"" + minor + "\" }");

                BluetoothDevice sendDevice=activity.bluetoothAdapter.getRemoteDevice(device.getAddress());
                // The new connection is stored on the activity, where GattCallback later uses it
                // to start service discovery.
                activity.bluetoothGatt=sendDevice.connectGatt(activity,false,activity.gattCallback);
                activity.runOnUiThread(new ScanSuccessRunnable(this,stringBuilder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
