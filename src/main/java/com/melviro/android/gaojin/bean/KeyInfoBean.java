package com.melviro.android.gaojin.bean;

/**
 * A lock key as the server hands it out, parsed by fastjson in
 * KJXBleUnlockUtils.setUserIdAndKeyInfo. Dates are in milliseconds; date is the time set on the
 * lock, and startDate..endDate the key's period. lockVersion is kept as the JSON object it came
 * as, since the SDK takes it back as JSON text.
 */
public class KeyInfoBean {

    private int keyId;
    private int lockId;
    private String lockMac;
    private int openId;
    private Object lockVersion;
    private String lockKey;
    private int lockFlagPos;
    private String aesKeyStr;
    private long date;
    private long startDate;
    private long endDate;
    private long timezoneRawOffset;

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public int getOpenId() {
        return openId;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

    public Object getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(Object lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public int getLockFlagPos() {
        return lockFlagPos;
    }

    public void setLockFlagPos(int lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public String getAesKeyStr() {
        return aesKeyStr;
    }

    public void setAesKeyStr(String aesKeyStr) {
        this.aesKeyStr = aesKeyStr;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getTimezoneRawOffset() {
        return timezoneRawOffset;
    }

    public void setTimezoneRawOffset(long timezoneRawOffset) {
        this.timezoneRawOffset = timezoneRawOffset;
    }
}
