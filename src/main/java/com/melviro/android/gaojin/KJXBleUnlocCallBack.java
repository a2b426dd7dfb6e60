/*
 * Callback for Bluetooth unlocking: two in-progress notifications, plus success and failure calls
 * that each carry a BluetoothResultBean.
 */
package com.melviro.android.gaojin;

import com.melviro.android.gaojin.bean.BluetoothResultBean;

public interface KJXBleUnlocCallBack {

    void isBleUnlocking();

    void doBleUnlockSuccess(BluetoothResultBean bluetoothResultBean);

    void doBleUnlockFailed(BluetoothResultBean bluetoothResultBean);

    void isHomeBleUnlocking();
}
