/*
 * Drives a Bluetooth door-lock unlock through the TTLock SDK from one shared instance.
 * doUnlockClick checks Bluetooth and the parsed key, then connects, and each SDK callback starts
 * the next stage: set the lock's time, unlock, then read the operation log, retrying a failed
 * stage while its counter stays below three and reconnecting after drops. A 20-second Handler
 * timer and commonUnlockFailed end a failed attempt with codes 101 to 104, while a finished log
 * read reports success with the battery level and log records, then sets the time once more and
 * disconnects. initTTLockAPI must run before the other methods and setUserIdAndKeyInfo before
 * doUnlockClick, and log JSON stored in SharedPreferences is merged into the success report and
 * then cleared.
 */
package com.melviro.android.gaojin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.ILogUtils;
import com.melviro.android.gaojin.bean.BluetoothResultBean;
import com.melviro.android.gaojin.bean.KeyInfoBean;
import com.melviro.android.gaojin.bean.LogBean;
import com.ttlock.bl.sdk.api.TTLockAPI;
import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.DeviceInfo;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.entity.LockData;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙解锁工具类
 */
public class KJXBleUnlockUtils {
    private final static String TAG = "KJXBleUnlockUtils";

    /**
     * Created lazily by getInstance, so all callers share this state and at most one unlock runs
     * at a time, as isDoUnlocking guards.
     */
    private static KJXBleUnlockUtils instance;
    /**
     * Set only by initTTLockAPI and used to start the BLE service, request Bluetooth and open
     * SharedPreferences, so methods that use it need initTTLockAPI to have run first.
     */
    private Activity mActivity;
    /**
     * Receives isBleUnlocking, doBleUnlockSuccess and doBleUnlockFailed with no null check, so it
     * must be set before doUnlockClick or any failure report.
     */
    private KJXBleUnlocCallBack kjxBleUnlocCallBack;
    /**
     * Built by initTTLockAPI with mTTLockCallback, so every SDK result for connect, time setting,
     * unlock and log reading comes back through that callback.
     */
    private TTLockAPI mTTLockAPI;
    /**
     * Filled by onFoundDevice while a scan runs, holding one entry per distinct device name.
     */
    private List<ExtendedBluetoothDevice> deviceList = new ArrayList<>();
    private String userId;
    private String keyInfo;

    /**
     * True from the start of doUnlockClick until commonUnlockFailed or a finished log read. It
     * blocks a second doUnlockClick and decides whether a disconnect leads to a reconnect.
     */
    private boolean isDoUnlocking = false;
    /**
     * Records that checkBle already started the BLE service; it is reset when Bluetooth is found
     * off, so the service is started again once Bluetooth is back on.
     */
    private boolean isBleServiceStart = false;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance; that thread must have a Looper, usually the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds from doUnlockClick until bleUnlockTimeOutRunnable reports 102; this one timer
     * covers all reconnects and retries within an attempt.
     */
    private int bleUnlockTimeout = 20000;


    /**
     * Parsed from keyInfo by setUserIdAndKeyInfo. It supplies the lock MAC, key fields and time
     * for every SDK call, and doUnlockClick will not start unless it is non-null with a key id of
     * at least 1.
     */
    private KeyInfoBean keyInfoBean;
    /**
     * Keys of bleUnlockRetryIndex. UNLOCK_STEP holds the current stage (0 before connecting, 1
     * setting time, 2 unlocking, 3 reading the log); each of the others counts the calls made for
     * its stage.
     */
    public enum UnlockRetryType {
        UNLOCK_STEP,
        UNLOCK_CONNECT_RETRY0,
        UNLOCK_LOCKTIME_RETRY1,
        UNLOCK_OPEN_RETRY2,
        UNLOCK_GETLOG_RETRY3,
        UNLOCK_UPLOAD_OPERATELOG_RETRY,
        UNLOCK_UPLOAD_POWER_RETRY
    }

    /**
     * A retry is made only while a counter is below this value, and each call adds one first. A
     * counter that starts at 1 therefore allows calls at 1, 2 and 3, and the failure of the third
     * ends the attempt.
     */
    private final int bleUnlockRetryMax = 3;
    /**
     * Set just before the time is set again after success, so onSetLockTime then disconnects
     * instead of unlocking; doUnlock clears it for each new connection.
     */
    private boolean isEndSetTime = false;
    /**
     * Every counter starts at 0, and doUnlockClick sets them back to 0 for each new unlock.
     */
    private Map<UnlockRetryType, Integer> bleUnlockRetryIndex = new HashMap<UnlockRetryType, Integer>(){
        {
            put(UnlockRetryType.UNLOCK_STEP, 0);
            put(UnlockRetryType.UNLOCK_CONNECT_RETRY0, 0);
            put(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1, 0);
            put(UnlockRetryType.UNLOCK_OPEN_RETRY2, 0);
            put(UnlockRetryType.UNLOCK_GETLOG_RETRY3, 0);
            put(UnlockRetryType.UNLOCK_UPLOAD_OPERATELOG_RETRY, 0);
            put(UnlockRetryType.UNLOCK_UPLOAD_POWER_RETRY, 0);
        }
    };

    /**
     * Synchronized so two threads calling at the same moment cannot create two instances.
     */
    public static synchronized KJXBleUnlockUtils getInstance() {
        if (KJXBleUnlockUtils.instance == null) {
            KJXBleUnlockUtils.instance = new KJXBleUnlockUtils();
        }
        return KJXBleUnlockUtils.instance;
    }

    public void setKjxBleUnlocCallBack(KJXBleUnlocCallBack kjxBleUnlocCallBack) {
        this.kjxBleUnlocCallBack = kjxBleUnlocCallBack;
    }

    /**
     * Stores the raw key JSON and parses it into keyInfoBean. Call again whenever the key changes,
     * because the unlock flow reads only the parsed bean.
     */
    public void setUserIdAndKeyInfo(String userId, String keyInfo) {
        this.userId = userId;
        this.keyInfo = keyInfo;
        this.keyInfoBean = JSON.parseObject(keyInfo, KeyInfoBean.class);
    }


    /**
     * Starts the BLE service only when a default adapter exists and is enabled. It leaves
     * isBleServiceStart false, so the first checkBle afterwards calls startBleService too;
     * mTTLockAPI must already exist.
     */
    public void initStartService() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {
            mTTLockAPI.startBleService(this.mActivity);
        }
    }
    /**
     * mActivity is assigned before putBTLockLog because that method opens SharedPreferences
     * through it; the call then clears any log stored by an earlier session.
     */
    public void initTTLockAPI(Context context, Activity activity) {
        this.mActivity = activity;
        this.mTTLockAPI = new TTLockAPI(context, this.mTTLockCallback);
        LogUtil.setDBG(true);
        putBTLockLog("");
    }

    /**
     * Returns false and asks the user to turn Bluetooth on when it is off. Otherwise it starts the
     * BLE service on the first successful call only and returns true; doUnlockClick turns false
     * into error 101.
     */
    public boolean checkBle() {
        if (!this.mTTLockAPI.isBLEEnabled(this.mActivity)) {
            //BLE功能未打开
            this.isBleServiceStart = false;
            this.mTTLockAPI.requestBleEnable(this.mActivity);
            return false;
        }
        if (this.isBleServiceStart) {
            return true;
        }
        this.isBleServiceStart = true;
        this.mTTLockAPI.startBleService(this.mActivity);
        return true;
    }

    /**
     * Devices found by the scan reach onFoundDevice, which adds them to deviceList.
     */
    public void startScanDevice() {
        this.mTTLockAPI.startBTDeviceScan();
    }
    public void stopScanDevice() {
        this.mTTLockAPI.stopBTDeviceScan();
    }

    /**
     * Returns whether an attempt started. Starting failures go through commonUnlockFailed: 101
     * when Bluetooth is off, 104 while an attempt is running, 103 without a usable key. The result
     * of a started attempt comes later through kjxBleUnlocCallBack.
     */
    public boolean doUnlockClick(long time) {
        if (!checkBle()) {
            //蓝牙未开.未连接
            commonUnlockFailed(101);
            return false;
        }
        if (this.isDoUnlocking) {
            //正在开锁中
            commonUnlockFailed(104);
            return false;
        }

        // A key id below 1 counts as no key and gives 103.
        if (this.keyInfoBean != null && this.keyInfoBean.getKeyId() >= 1) {
            kjxBleUnlocCallBack.isBleUnlocking();
            this.isDoUnlocking = true;
            // Zeroes every counter, so retries spent by an earlier attempt do not count against
            // this one.
            for (UnlockRetryType type : UnlockRetryType.values()) bleUnlockRetryIndex.put(type, 0);
            doUnlock(this.keyInfoBean.getLockMac());
            // Cancelled by commonUnlockFailed or by a finished log read; otherwise it fails the
            // whole attempt with 102 after 20 seconds.
            mHandler.postDelayed(bleUnlockTimeOutRunnable, bleUnlockTimeout);
            return true;
        } else {
            commonUnlockFailed(103);
            return false;
        }
    }

    /**
     * Opens or reopens the connection. It counts one connect against UNLOCK_CONNECT_RETRY0: the
     * first call raises it from 0 to 1, and after two drops it reaches 3, after which
     * onDeviceDisconnected stops reconnecting.
     */
    private void doUnlock(String lockMac) {
        // Clearing this keeps a flag left by the final time setting from turning the first
        // onSetLockTime of this connection into a disconnect.
        this.isEndSetTime = false;
        // Stage 0 makes onDeviceConnected begin with setting the time, so every reconnect made
        // here restarts the sequence.
        this.bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 0);
        this.bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_CONNECT_RETRY0,this.bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_CONNECT_RETRY0) + 1);
        this.mTTLockAPI.connect(lockMac);
    }

    /**
     * 开锁失败
     */
    private void commonUnlockFailed(int errorCode) {
        // Cancelling the timer first stops a later 102 report for an attempt that has already
        // failed. Clearing isDoUnlocking means a disconnect reported after this call does not
        // start a reconnect.
        this.mHandler.removeCallbacks(bleUnlockTimeOutRunnable);
        this.isDoUnlocking = false;

        BluetoothResultBean logBean = new BluetoothResultBean();
        logBean.setSuccess(false);
        // Codes 101, 102 and 103 pass through unchanged; 104 and any other value are reported as
        // 104.
        if (errorCode == 101) {
            logBean.setErrorCode(101);
        } else if (errorCode == 102) {
            logBean.setErrorCode(102);
        } else if (errorCode == 103) {
            logBean.setErrorCode(103);
        } else if (errorCode == 104) {
            logBean.setErrorCode(104);
        } else {
            logBean.setErrorCode(104);
        }
        kjxBleUnlocCallBack.doBleUnlockFailed(logBean);
        // If the SDK reports this disconnect, onDeviceDisconnected sees isDoUnlocking false and
        // does nothing.
        this.mTTLockAPI.disconnect();
    }


    /**
     * 蓝牙锁回调：连接后依次校时、开锁、读取开锁日志
     */
    private TTLockCallback mTTLockCallback = new TTLockCallback() {
        // Keeps one device per name: a device whose name matches an entry already in deviceList is
        // dropped, even when its address differs.
        @Override
        public void onFoundDevice(ExtendedBluetoothDevice extendedBluetoothDevice) {
            ILogUtils.d(TAG, "onFoundDevice: extendedBluetoothDevice===" + extendedBluetoothDevice.getAddress() + "\n" + "getName===" + extendedBluetoothDevice.getName());
            boolean flag = false;
            for (ExtendedBluetoothDevice d : deviceList) {
                if (d.getName().equals(extendedBluetoothDevice.getName())) {
                    flag = true;
                }
            }
            if (!flag) {
                deviceList.add(extendedBluetoothDevice);
            }
        }

        // Picks the command from UNLOCK_STEP and counts it against that stage. The stage 2 and 3
        // branches resume a later stage only when the stage has already advanced at the moment of
        // connecting.
        @Override
        public void onDeviceConnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
            ILogUtils.d(TAG, "onDeviceConnected: extendedBluetoothDevice===" + extendedBluetoothDevice.getAddress() + "\n" + "getName===" + extendedBluetoothDevice.getName());

            if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_STEP) == 0 || bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_STEP) == 1) {
                ILogUtils.d(TAG, "校准时间开始前： 时间为" + keyInfoBean.getDate());
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 1);
                // Counters are not reset between reconnects. For example, one call followed by a
                // drop leaves 1; the reconnect makes it 2, so onSetLockTime can retry only once
                // more before 3 ends the attempt.
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1) + 1);
                mTTLockAPI.setLockTime(extendedBluetoothDevice, keyInfoBean.getOpenId(),JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getLockKey(), keyInfoBean.getDate(), keyInfoBean.getLockFlagPos(),keyInfoBean.getAesKeyStr(),keyInfoBean.getTimezoneRawOffset());
            } else if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_STEP) == 2) {
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 2);
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_OPEN_RETRY2, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_OPEN_RETRY2) + 1);
                mTTLockAPI.unlockByUser(extendedBluetoothDevice, keyInfoBean.getOpenId(), JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getStartDate(), keyInfoBean.getEndDate(), keyInfoBean.getLockKey(), keyInfoBean.getLockFlagPos(), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
            } else if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_STEP) == 3) {
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 3);
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_GETLOG_RETRY3, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_GETLOG_RETRY3) + 1);
                mTTLockAPI.getOperateLog(extendedBluetoothDevice, JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
            }
        }

        @Override
        public void onDeviceDisconnected(ExtendedBluetoothDevice extendedBluetoothDevice) {
            ILogUtils.d(TAG, "onDeviceDisconnected: extendedBluetoothDevice===" + extendedBluetoothDevice.getAddress() + "\n" + "getName===" + extendedBluetoothDevice.getName());
            // Drops outside an unlock attempt are ignored. During one, the flow reconnects after
            // 500 ms while the connect counter is below 3, unless the attempt has ended by then.
            // doUnlock adds one per connect, so a fresh counter allows three connects in all.
            if (isDoUnlocking) {
                if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_CONNECT_RETRY0) < bleUnlockRetryMax) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDoUnlocking) doUnlock(keyInfoBean.getLockMac());
                        }
                    }, 500);
                } else {
                    commonUnlockFailed(104);
                }
            }
        }

        // Like every callback below that is not onSetLockTime, onUnlock or onGetOperateLog, this
        // one only logs or does nothing and does not affect the unlock flow.
        @Override
        public void onSearchDeviceFeature(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, int value2, Error error) {
            ILogUtils.d(TAG, "onSearchDeviceFeature: ");

        }

        @Override
        public void onGetLockVersion(ExtendedBluetoothDevice extendedBluetoothDevice, int lockType, int protocolVersion, int protocolType, int scene, int groupId, Error error) {
            ILogUtils.d(TAG, "onGetLockVersion: ");

        }

        @Override
        public void onLock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, long value4, Error error) {
            ILogUtils.d(TAG, "onLock: ");
        }

        @Override
        public void onResetEKey(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error) {
            ILogUtils.d(TAG, "onResetEKey: ");
        }

        @Override
        public void onSetLockName(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error) {
            ILogUtils.d(TAG, "onSetLockName: ");
        }

        @Override
        public void onGetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, Error error) {

        }

        @Override
        public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error) {
            ILogUtils.d(TAG, "onSetAdminKeyboardPassword: ");
        }

        @Override
        public void onSetDeletePassword(ExtendedBluetoothDevice extendedBluetoothDevice, String stringValue, Error error) {
            ILogUtils.d(TAG, "onSetDeletePassword: ");
        }

        @Override
        public void onGetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, long currentLockTimestamp, Error error) {
            ILogUtils.d(TAG, "onGetLockTime: ");
        }

        // Handles both time settings: the one that opens the sequence, and the one after success
        // (isEndSetTime true), which disconnects whatever the error is.
        @Override
        public void onSetLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {
            ILogUtils.d(TAG, "校准时间后： 时间为" + extendedBluetoothDevice.getDate());

            if (isEndSetTime) {
                mTTLockAPI.disconnect();
                ILogUtils.d(TAG, "第二次校准时间后： 时间为" + extendedBluetoothDevice.getDate());
            } else {

                // A null error counts as success. A failure repeats the same call while
                // UNLOCK_LOCKTIME_RETRY1 is below 3; with a fresh counter, calls at 1 and 2 are
                // retried, and a failure at 3 ends the attempt with 104.
                if (error != null && error != Error.SUCCESS) {
                    ILogUtils.e(TAG, "onSetLockTime: 开锁中，校时失败 error===" + error.getErrorMsg());
                    if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1) < bleUnlockRetryMax) {
                        bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_LOCKTIME_RETRY1) + 1);
                        mTTLockAPI.setLockTime(extendedBluetoothDevice, keyInfoBean.getOpenId(),JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getLockKey(), keyInfoBean.getDate(), keyInfoBean.getLockFlagPos(),keyInfoBean.getAesKeyStr(),keyInfoBean.getTimezoneRawOffset());
                    } else {
                        commonUnlockFailed(104);
                    }
                } else {
                    // Success advances to stage 2 and sends the unlock over the same connection
                    // without reconnecting.
                    bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 2);
                    bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_OPEN_RETRY2, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_OPEN_RETRY2) + 1);
                    mTTLockAPI.unlockByUser(extendedBluetoothDevice, keyInfoBean.getOpenId(),JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getStartDate(), keyInfoBean.getEndDate(), keyInfoBean.getLockKey(),keyInfoBean.getLockFlagPos(),keyInfoBean.getAesKeyStr(),keyInfoBean.getTimezoneRawOffset());
                }
            }

        }

        @Override
        public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error) {
            ILogUtils.d(TAG, "onSetMaxNumberOfKeyboardPassword: ");
        }

        // Retries a failed unlock while UNLOCK_OPEN_RETRY2 is below 3, then ends the attempt with
        // 104. The success report takes the battery level from extendedBluetoothDevice, not from
        // batteryCapacity here.
        @Override
        public void onUnlock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error) {

            ILogUtils.d(TAG, "onUnlock: extendedBluetoothDevice===" + extendedBluetoothDevice.getAddress() + "\n" + "getName===" + extendedBluetoothDevice.getName());

            if (error != null && error != Error.SUCCESS) {
                ILogUtils.e(TAG, "onUnlock: 开锁失败 error===" + error.getErrorMsg() + "\nerrorCode=" + error.getErrorCode());
                if (bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_OPEN_RETRY2) < bleUnlockRetryMax) {
                    bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_OPEN_RETRY2, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_OPEN_RETRY2) + 1);
                    mTTLockAPI.unlockByUser(extendedBluetoothDevice, keyInfoBean.getOpenId(), JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getStartDate(), keyInfoBean.getEndDate(), keyInfoBean.getLockKey(), keyInfoBean.getLockFlagPos(), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
                } else {
                    commonUnlockFailed(104);
                }
            } else {

                // Stage 3 means the lock has opened; from here a failed log read still ends in a
                // success report.
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_STEP, 3);
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_GETLOG_RETRY3, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_GETLOG_RETRY3) + 1);
                mTTLockAPI.getOperateLog(extendedBluetoothDevice, JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
            }

        }

        @Override
        public void onAddKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, long value2, long value3, Error error) {
            ILogUtils.d(TAG, "onAddKeyboardPassword: ");
        }

        @Override
        public void onModifyKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String stringValue, String stringValue2, Error error) {
            ILogUtils.d(TAG, "onModifyKeyboardPassword: ");
        }

        @Override
        public void onResetKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, String passwordInfo, long passwordInfoType, Error error) {
            ILogUtils.d(TAG, "onResetKeyboardPassword: ");

        }

        @Override
        public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice extendedBluetoothDevice, int value2, Error error) {
            ILogUtils.d(TAG, "onResetKeyboardPasswordProgress: ");
        }

        @Override
        public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, int value2, String value3, Error error) {
            ILogUtils.d(TAG, "onDeleteOneKeyboardPassword: ");
        }

        @Override
        public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {
            ILogUtils.d(TAG, "onDeleteAllKeyboardPassword: ");
        }

        // Finishes the attempt when the read succeeds or when its retries are spent while it still
        // fails.
        @Override
        public void onGetOperateLog(ExtendedBluetoothDevice extendedBluetoothDevice, String logJson, Error error) {
            ILogUtils.d(TAG, "onGetOperateLog: extendedBluetoothDevice===" + extendedBluetoothDevice.getAddress() + "\n" + "getName===" + extendedBluetoothDevice.getName());

            if (error != null && error != Error.SUCCESS && bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_GETLOG_RETRY3) < bleUnlockRetryMax) {
                ILogUtils.e(TAG, "onGetOperateLog: 获取开锁日志失败 error===" + error.getErrorMsg());
                // The door is already open. When the log retries run out, the branch below
                // reports the success without new records, which the lock keeps.
                bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_GETLOG_RETRY3, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_GETLOG_RETRY3) + 1);
                mTTLockAPI.getOperateLog(extendedBluetoothDevice, JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
            } else {
                // Clearing the timer and isDoUnlocking before the final time setting means no 102
                // follows the success, and the disconnect that ends the sequence is not treated as
                // a drop.
                mHandler.removeCallbacks(bleUnlockTimeOutRunnable);
                isDoUnlocking = false;

                List<LogBean> listLog = new ArrayList<>();
                List<LogBean.Record> listRecord;
                // getBTLockLog returns null when nothing was ever stored; TextUtils.isEmpty treats
                // null and empty alike, so only stored JSON is parsed as a list of LogBean.
                String oldLog = getBTLockLog();
                if (!TextUtils.isEmpty(oldLog)) {
                    // Stored batches come first and the batch just read is appended last, tagged
                    // with this key's lockId.
                    listLog.addAll(JSON.parseArray(oldLog, LogBean.class));
                    // Both branches parse logJson the same way; they differ only in whether stored
                    // logs were merged first.
                    listRecord = JSON.parseArray(logJson, LogBean.Record.class);
                } else {
                    listRecord = JSON.parseArray(logJson, LogBean.Record.class);
                }
                LogBean logBean = new LogBean();
                logBean.setLockId(keyInfoBean.getLockId());
                logBean.setRecords(listRecord);
                listLog.add(logBean);

                // Posted instead of run inline, so the report and the final time setting run on
                // the Handler's thread after this SDK callback returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_UPLOAD_OPERATELOG_RETRY, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_UPLOAD_OPERATELOG_RETRY) + 1);
                        bleUnlockRetryIndex.put(UnlockRetryType.UNLOCK_UPLOAD_POWER_RETRY, bleUnlockRetryIndex.get(UnlockRetryType.UNLOCK_UPLOAD_POWER_RETRY) + 1);
                        BluetoothResultBean logBean = new BluetoothResultBean();
                        logBean.setBatteryCapacity(extendedBluetoothDevice.getBatteryCapacity());
                        logBean.setLockId(keyInfoBean.getLockId());
                        logBean.setLogBean(listLog);
                        // The stored log is cleared before the success callback because its
                        // records are now part of the result.
                        putBTLockLog("");
                        logBean.setSuccess(true);
                        kjxBleUnlocCallBack.doBleUnlockSuccess(logBean);
                        ILogUtils.d(TAG, "第二次校准时间开始前： 时间为" + keyInfoBean.getDate());
                        // Must be set before setLockTime so its onSetLockTime takes the disconnect
                        // branch instead of starting another unlock.
                        isEndSetTime = true;
                        mTTLockAPI.setLockTime(extendedBluetoothDevice, keyInfoBean.getOpenId(), JSON.toJSONString(keyInfoBean.getLockVersion()), keyInfoBean.getLockKey(), keyInfoBean.getDate(), keyInfoBean.getLockFlagPos(), keyInfoBean.getAesKeyStr(), keyInfoBean.getTimezoneRawOffset());
                    }
                });
            }

        }

        @Override
        public void onAddICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error) {
            ILogUtils.d(TAG, "onAddICCard: ");

        }

        @Override
        public void onModifyICCardPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, long value3, long value4, Error error) {
            ILogUtils.d(TAG, "onModifyICCardPeriod: ");

        }

        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, Error error) {
            ILogUtils.d(TAG, "onDeleteICCard: ");

        }

        @Override
        public void onClearICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error) {
            ILogUtils.d(TAG, "onClearICCard: ");

        }

        @Override
        public void onSetWristbandKeyToLock(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error) {
            ILogUtils.d(TAG, "onSetWristbandKeyToLock: ");

        }

        @Override
        public void onSetWristbandKeyToDev(Error error) {
            ILogUtils.d(TAG, "onSetWristbandKeyToDev: ");

        }

        @Override
        public void onSetWristbandKeyRssi(Error error) {
            ILogUtils.d(TAG, "onSetWristbandKeyRssi: ");

        }

        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, Error error) {
            ILogUtils.d(TAG, "onAddFingerPrint: ");

        }

        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, long value3, int value4, Error error) {
            ILogUtils.d(TAG, "onAddFingerPrint: ");

        }

        @Override
        public void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, Error error) {
            ILogUtils.d(TAG, "onFingerPrintCollection: ");

        }

        @Override
        public void onFingerPrintCollection(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, Error error) {
            ILogUtils.d(TAG, "onFingerPrintCollection: ");

        }

        @Override
        public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, long value3, long value4, Error error) {
            ILogUtils.d(TAG, "onModifyFingerPrintPeriod: ");

        }

        @Override
        public void onDeleteFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, long value2, Error error) {
            ILogUtils.d(TAG, "onDeleteFingerPrint: ");

        }

        @Override
        public void onClearFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, Error error) {
            ILogUtils.d(TAG, "onClearFingerPrint: ");

        }

        @Override
        public void onSearchAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, int value3, int value4, Error error) {
            ILogUtils.d(TAG, "onSearchAutoLockTime: ");

        }

        @Override
        public void onModifyAutoLockTime(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error) {
            ILogUtils.d(TAG, "onModifyAutoLockTime: ");

        }

        @Override
        public void onEnterDFUMode(ExtendedBluetoothDevice extendedBluetoothDevice, Error error) {
            ILogUtils.d(TAG, "onEnterDFUMode: ");

        }

        @Override
        public void onGetLockSwitchState(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error) {
            ILogUtils.d(TAG, "onGetLockSwitchState: ");

        }

        @Override
        public void onScreenPasscodeOperate(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, int value2, Error error) {
            ILogUtils.d(TAG, "onScreenPasscodeOperate: ");

        }

        @Override
        public void onRecoveryData(ExtendedBluetoothDevice extendedBluetoothDevice, int value1, Error error) {
            ILogUtils.d(TAG, "onRecoveryData: ");

        }

        @Override
        public void onSearchICCard(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String searchStr, Error error) {
            ILogUtils.d(TAG, "onSearchICCard: ");

        }

        @Override
        public void onSearchFingerPrint(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String searchStr, Error error) {
            ILogUtils.d(TAG, "onSearchFingerPrint: ");

        }

        @Override
        public void onSearchPasscode(ExtendedBluetoothDevice extendedBluetoothDevice, String passcodeJson, Error error) {
            ILogUtils.d(TAG, "onSearchPasscode: ");

        }

        @Override
        public void onSearchPasscodeParam(ExtendedBluetoothDevice extendedBluetoothDevice, int batteryCapacity, String passcodeParamJson, long curTime, Error error) {
            ILogUtils.d(TAG, "onSearchPasscodeParam: ");

        }

        // These overrides are empty, and nothing in the unlock flow waits on them.
        @Override
        public void onAddOrModifyPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onClearPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onDeletePassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onGetDoorSensorState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onGetElectricQuantity(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onGetLightTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, Error error) {

        }

        @Override
        public void onGetLockFreezeState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, boolean b, Error error) {

        }

        @Override
        public void onLockInitialize(ExtendedBluetoothDevice extendedBluetoothDevice, LockData lockData, Error error) {

        }

        @Override
        public void onOperateAudioSwitch(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error) {

        }

        @Override
        public void onOperateDoorSensorLocking(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error) {

        }

        @Override
        public void onOperateRemoteControl(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, Error error) {

        }

        @Override
        public void onOperateRemoteUnlockSwitch(ExtendedBluetoothDevice extendedBluetoothDevice, int i, int i1, int i2, int i3, Error error) {

        }

        @Override
        public void onQueryPassageMode(ExtendedBluetoothDevice extendedBluetoothDevice, int i, String s, Error error) {

        }

        @Override
        public void onReadDeviceInfo(ExtendedBluetoothDevice extendedBluetoothDevice, DeviceInfo deviceInfo, Error error) {

        }

        @Override
        public void onSetLightTime(ExtendedBluetoothDevice extendedBluetoothDevice, int i1, Error error) {

        }

        @Override
        public void onSetLockFreezeState(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }

        @Override
        public void onSetNBServer(ExtendedBluetoothDevice extendedBluetoothDevice, int i, Error error) {

        }
    };
    /**
     * Posted by doUnlockClick and removed on every path that finishes an attempt; if it runs, it
     * reports 102 and disconnects the lock.
     */
    private Runnable bleUnlockTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            commonUnlockFailed(102);
        }
    };


    /**
     * 保存到本地数据
     *
     * @param data
     */
    public void putBTLockLog(String data) {
        // The file and key names must match getBTLockLog; MODE_PRIVATE keeps the file private to
        // this app.
        SharedPreferences preferences = mActivity.getSharedPreferences("KJX_Ble_Unlock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        //存入数据
        editor.putString("KJX_Ble_Unlock_Log", data);
        // commit writes synchronously, so the new value is saved before this method returns, and
        // therefore before doBleUnlockSuccess runs on the success path.
        editor.commit();
    }

    /**
     * 读取本地保存的蓝牙日志
     *
     * @return json字符串
     */
    public String getBTLockLog() {
        // Returns null when no value was ever written; otherwise onGetOperateLog expects a JSON
        // array of LogBean here.
        SharedPreferences preferences = mActivity.getSharedPreferences("KJX_Ble_Unlock", Context.MODE_PRIVATE);
        return preferences.getString("KJX_Ble_Unlock_Log", null);
    }
}
