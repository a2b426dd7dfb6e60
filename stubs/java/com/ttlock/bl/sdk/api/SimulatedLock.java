/*
 * Stand-in for the BLE lock that the TTLock SDK talks to (a device, not rebuilt): one lock that
 * answers at any valid Bluetooth address, with its clock, its battery and a record of each unlock.
 */
package com.ttlock.bl.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public final class SimulatedLock {

    /** The address the lock advertises in a scan. */
    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    static final String NAME = "S202_0001";
    static final int BATTERY = 87;
    static final int RECORD_TYPE_APP_UNLOCK = 1;

    private static long clock = System.currentTimeMillis();
    private static int unlockTries;
    private static long nextRecordId = 1;
    /** Records the lock has not handed over yet. */
    private static JSONArray unreadRecords = new JSONArray();
    private static boolean logUnreadable;

    private SimulatedLock() {
    }

    static synchronized ExtendedBluetoothDevice device(String address) {
        return new ExtendedBluetoothDevice(address, NAME, BATTERY, clock);
    }

    static synchronized void setTime(long date) {
        clock = date;
    }

    /**
     * Opens for a key whose period holds the lock's time, and records it.
     */
    static synchronized Error unlock(int uid, long startDate, long endDate) {
        unlockTries++;
        if (clock < startDate || clock > endDate) {
            return Error.KEY_OUT_OF_PERIOD;
        }
        JSONObject record = new JSONObject();
        record.put("uid", uid);
        record.put("operateDate", clock);
        record.put("recordType", RECORD_TYPE_APP_UNLOCK);
        record.put("recordId", nextRecordId++);
        record.put("electricQuantity", BATTERY);
        unreadRecords.add(record);
        return Error.SUCCESS;
    }

    /**
     * The records not read before, as a JSON array; reading hands them over. Null, keeping them,
     * while the log is unreadable.
     */
    static synchronized String readLog() {
        if (logUnreadable) {
            return null;
        }
        String log = unreadRecords.toJSONString();
        unreadRecords = new JSONArray();
        return log;
    }

    /**
     * Makes every log read fail while set, as on a lock whose log memory has gone bad.
     */
    public static synchronized void setLogUnreadable(boolean unreadable) {
        logUnreadable = unreadable;
    }

    /**
     * How many unlocks the lock was asked for, refused ones included.
     */
    public static synchronized int getUnlockTries() {
        return unlockTries;
    }
}
