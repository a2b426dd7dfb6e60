/*
 * Stand-in for the TTLock SDK's ExtendedBluetoothDevice (com.ttlock.bl.sdk.scanner): a lock as the
 * SDK saw it in its last answer.
 */
package com.ttlock.bl.sdk.scanner;

public class ExtendedBluetoothDevice {

    private final String address;
    private final String name;
    private final int batteryCapacity;
    private final long date;

    public ExtendedBluetoothDevice(String address, String name, int batteryCapacity, long date) {
        this.address = address;
        this.name = name;
        this.batteryCapacity = batteryCapacity;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getBatteryCapacity() {
        return batteryCapacity;
    }

    /**
     * The lock's clock, in milliseconds.
     */
    public long getDate() {
        return date;
    }
}
