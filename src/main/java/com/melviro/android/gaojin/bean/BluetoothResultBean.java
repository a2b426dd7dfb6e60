package com.melviro.android.gaojin.bean;

import java.util.List;

/**
 * The outcome of one BLE unlock, handed to KJXBleUnlocCallBack: on success the lock's
 * battery, its id and the unlock records; on failure the error code (101 BLE off, 102 timeout,
 * 103 no key, 104 busy or refused).
 */
public class BluetoothResultBean {

    private boolean success;
    private int errorCode;
    private int batteryCapacity;
    private int lockId;
    private List<LogBean> logBean;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public List<LogBean> getLogBean() {
        return logBean;
    }

    public void setLogBean(List<LogBean> logBean) {
        this.logBean = logBean;
    }
}
