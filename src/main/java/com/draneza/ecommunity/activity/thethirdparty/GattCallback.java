/*
 * Handles BLE GATT events for the device that ScanResultHandler connects to. A successful
 * connection starts service discovery on the activity's bluetoothGatt, and the services found go
 * to activity.onServicesDiscovered. A characteristic read, or a successful write, becomes a JSON
 * message, which runOnUiThread passes to GattReadRunnable or GattWriteRunnable to call the web
 * page.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

class GattCallback extends BluetoothGattCallback{

    final GateControlSystemActivity activity;

    GattCallback(GateControlSystemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        // Discovery starts only when the status is success and the new state is connected;
        // disconnects and failed status changes do nothing here.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED){
                //连接成功后通过调用discoverServices()进行服务查找。
                activity.bluetoothGatt.discoverServices();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS){
            System.out.println("onServicesDiscovered");
            //调用discoverServices后系统回调此方法，把发现的服务交给activity处理
            activity.onServicesDiscovered(gatt.getServices());
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        // Read results are forwarded to the page whatever the status; only writes check for
        // success.
        String message = "{\"ec\":\"0\",\"em\":\"收到数据\",\"data\":\"" +escapeValue(characteristic.getValue())+ "\"}";
        activity.runOnUiThread(new GattReadRunnable(this,message));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        System.out.println("onCharacteristicWrite status="+status);
        // A failed write sends nothing to the page.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        //数据写入完成后回调该方法
        String message = "{\"ec\":\"0\",\"em\":\"发送成功\",\"data\":\"" +escapeValue(characteristic.getValue())+ "\"}";
        activity.runOnUiThread(new GattWriteRunnable(this,message));
    }

    private static String escapeValue(byte[] value) {
        String raw = new String(value);
        StringBuilder sb = new StringBuilder(raw.length());
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
