/*
 * Stand-in for the TTLock SDK's TTLockCallback (com.ttlock.bl.sdk.callback), which no registry here
 * serves: the lock's answers, each called on the main looper by the stand-in TTLockAPI.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public interface TTLockCallback {

    void onFoundDevice(ExtendedBluetoothDevice extendedBluetoothDevice);

    void onDeviceConnected(ExtendedBluetoothDevice extendedBluetoothDevice);

    void onDeviceDisconnected(ExtendedBluetoothDevice extendedBluetoothDevice);

    void onSearchDeviceFeature(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, int value2, Error error);

    void onGetLockVersion(ExtendedBluetoothDevice extendedBluetoothDevice, int lockType, int protocolVersion, int protocolType, int scene, int groupId, Error error);

    void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, long value4, Error error);

    void onResetEKey(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error);

    void onSetLockName(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error);

    void onGetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, Error error);

    void onSetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error);

    void onSetDeletePassword(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error);

    void onGetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, long currentLockTimestamp, Error error);

    void onSetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, Error error);

    void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error);

    void onUnlock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error);

    void onAddKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, long value2, long value3, Error error);

    void onModifyKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, String stringValue2, Error error);

    void onResetKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String passwordInfo, long passwordInfoType, Error error);

    void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice extendedBluetoothDevice, int value2, Error error);

    void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int value2, String value3, Error error);

    void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, Error error);

    void onGetOperateLog(ExtendedBluetoothDevice extendedBluetoothDevice, String logJson, Error error);

    void onAddICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error);

    void onModifyICCardPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, long value3, long value4, Error error);

    void onDeleteICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, Error error);

    void onClearICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error);

    void onSetWristbandKeyToLock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error);

    void onSetWristbandKeyToDev(Error error);

    void onSetWristbandKeyRssi(Error error);

    void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error);

    void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, int value4, Error error);

    void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, Error error);

    void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, Error error);

    void onModifyFingerPrintPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, long value3, long value4, Error error);

    void onDeleteFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, Error error);

    void onClearFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error);

    void onSearchAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, int value4, Error error);

    void onModifyAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error);

    void onEnterDFUMode(ExtendedBluetoothDevice extendedBluetoothDevice, Error error);

    void onGetLockSwitchState(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error);

    void onScreenPasscodeOperate(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error);

    void onRecoveryData(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, Error error);

    void onSearchICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String searchStr, Error error);

    void onSearchFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String searchStr, Error error);

    void onSearchPasscode(ExtendedBluetoothDevice extendedBluetoothDevice, String passcodeJson, Error error);

    void onSearchPasscodeParam(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String passcodeParamJson, long curTime, Error error);

    void onAddOrModifyPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);

    void onClearPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);

    void onDeletePassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);

    void onGetDoorSensorState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error);

    void onGetElectricQuantity(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);

    void onGetLightTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error);

    void onGetLockFreezeState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, boolean b, Error error);

    void onLockInitialize(ExtendedBluetoothDevice extendedBluetoothDevice, LockData lockData, Error error);

    void onOperateAudioSwitch(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error);

    void onOperateDoorSensorLocking(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error);

    void onOperateRemoteControl(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error);

    void onOperateRemoteUnlockSwitch(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, int i3, Error error);

    void onQueryPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, String s, Error error);

    void onReadDeviceInfo(ExtendedBluetoothDevice extendedBluetoothDevice, DeviceInfo deviceInfo, Error error);

    void onSetLightTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i1, Error error);

    void onSetLockFreezeState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);

    void onSetNBServer(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error);
}
