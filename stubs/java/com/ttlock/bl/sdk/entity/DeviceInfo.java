/*
 * Stand-in for the TTLock SDK's DeviceInfo (com.ttlock.bl.sdk.entity): only named in a callback.
 */
package com.ttlock.bl.sdk.entity;

public class DeviceInfo {
}
