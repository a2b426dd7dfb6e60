/*
 * Stand-in for the TTLock SDK's TTLockAPI (com.ttlock.bl.sdk.api), which no registry here serves:
 * Bluetooth state through Android's BluetoothAdapter, and the lock operations answered by
 * SimulatedLock later on the main looper, never inside the call. A lock that is not connected
 * does not answer.
 */
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.LogUtil;

public class TTLockAPI {

    public static final int REQUEST_ENABLE_BT = 1;

    private final TTLockCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String connectedAddress;
    private boolean scanning;

    public TTLockAPI(Context context, TTLockCallback callback) {
        this.callback = callback;
    }

    /**
     * The simulated lock needs no Bluetooth service.
     */
    public void startBleService(Context context) {
        LogUtil.d("startBleService");
    }

    public boolean isBLEEnabled(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void requestBleEnable(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void startBTDeviceScan() {
        scanning = true;
        handler.post(() -> {
            if (scanning) {
                callback.onFoundDevice(SimulatedLock.device(SimulatedLock.ADDRESS));
            }
        });
    }

    public void stopBTDeviceScan() {
        scanning = false;
    }

    /**
     * Answers onDeviceConnected for a valid Bluetooth address; an invalid one never answers.
     */
    public void connect(final String address) {
        LogUtil.d("connect " + address);
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.post(() -> {
                connectedAddress = address;
                callback.onDeviceConnected(SimulatedLock.device(address));
            });
        }
    }

    public void disconnect() {
        final String address = connectedAddress;
        connectedAddress = null;
        if (address != null) {
            handler.post(() -> callback.onDeviceDisconnected(SimulatedLock.device(address)));
        }
    }

    /**
     * Only the date and the device's address are used here; the uid, version, lock key, flag
     * position, AES key and timezone offset are ignored, whereas the TTLock SDK builds its
     * encrypted command from them.
     */
    public void setLockTime(final ExtendedBluetoothDevice device, int uid, String lockVersion, String lockKey, final long date,
                            int lockFlagPos, String aesKeyStr, long timezoneOffset) {
        answer(device, () -> {
            SimulatedLock.setTime(date);
            callback.onSetLockTime(SimulatedLock.device(device.getAddress()), Error.SUCCESS);
        });
    }

    /**
     * The key fields are ignored here too, so any lock key or AES key opens the lock when the
     * uid's period holds its clock.
     */
    public void unlockByUser(final ExtendedBluetoothDevice device, final int uid, String lockVersion, final long startDate, final long endDate,
                             String lockKey, int lockFlagPos, String aesKeyStr, long timezoneOffset) {
        answer(device, () -> {
            Error error = SimulatedLock.unlock(uid, startDate, endDate);
            ExtendedBluetoothDevice lock = SimulatedLock.device(device.getAddress());
            callback.onUnlock(lock, lock.getBatteryCapacity(), uid, lock.getDate(), error);
        });
    }

    public void getOperateLog(final ExtendedBluetoothDevice device, String lockVersion, String aesKeyStr, long timezoneOffset) {
        answer(device, () -> {
            String log = SimulatedLock.readLog();
            callback.onGetOperateLog(SimulatedLock.device(device.getAddress()), log, log == null ? Error.LOG_READ_FAILED : Error.SUCCESS);
        });
    }

    private void answer(final ExtendedBluetoothDevice device, final Runnable answer) {
        handler.post(() -> {
            if (device.getAddress().equals(connectedAddress)) {
                answer.run();
            }
        });
    }
}
