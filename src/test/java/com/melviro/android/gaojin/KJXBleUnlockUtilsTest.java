/*
 * Drives KJXBleUnlockUtils against SimulatedLock using Robolectric's main looper and clock,
 * recording each success bean and failure code through the callback. The tests cover a successful
 * unlock with stored records, scanning, the start-up refusals 101, 103 and 104, a key outside its
 * period, an address no lock answers, a lock whose log can't be read, and a timeout during a
 * reconnect. Each test idles the looper so the simulated exchange runs, and several advance the
 * clock past the timeout to show that no late failure follows a result.
 */
package com.melviro.android.gaojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melviro.android.gaojin.bean.BluetoothResultBean;
import com.melviro.android.gaojin.bean.LogBean;
import com.ttlock.bl.sdk.api.SimulatedLock;
import com.ttlock.bl.sdk.api.TTLockAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KJXBleUnlockUtilsTest {

    /**
     * A fixed time, so the key periods and record dates in the assertions don't depend on the real
     * clock.
     */
    static final long NOW = 1_760_000_000_000L;

    private Activity activity;
    private KJXBleUnlockUtils utils;
    private final List<BluetoothResultBean> successes = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();

    /** A key of lock 42 at the simulated lock's address, valid from start to end, setting the lock to date. */
    static String key(String lockMac, long date, long start, long end) {
        JSONObject lockVersion = new JSONObject();
        lockVersion.put("protocolType", 5);
        lockVersion.put("protocolVersion", 3);
        JSONObject key = new JSONObject();
        key.put("keyId", 7);
        key.put("lockId", 42);
        key.put("lockMac", lockMac);
        key.put("openId", 9);
        key.put("lockVersion", lockVersion);
        key.put("lockKey", "lockKey");
        key.put("lockFlagPos", 0);
        key.put("aesKeyStr", "aesKey");
        key.put("date", date);
        key.put("startDate", start);
        key.put("endDate", end);
        // 8 hours in milliseconds: 8 × 3,600,000.
        key.put("timezoneRawOffset", 28800000);
        return key.toJSONString();
    }

    static String validKey() {
        // Valid from one hour before NOW to one hour after.
        return key(SimulatedLock.ADDRESS, NOW, NOW - 3_600_000, NOW + 3_600_000);
    }

    @Before
    public void setUp() {
        // BLE is on by default; errorPathsReportTheirCodes turns it off for its first case.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A bare Activity serves both as context and as the activity the BLE enable request is
        // started from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        utils = KJXBleUnlockUtils.getInstance();
        utils.initTTLockAPI(activity, activity);
        // The callback is set afresh for each test and records into this instance's lists.
        utils.setKjxBleUnlocCallBack(new KJXBleUnlocCallBack() {
            @Override
            public void isBleUnlocking() {
            }

            @Override
            public void doBleUnlockSuccess(BluetoothResultBean bean) {
                successes.add(bean);
            }

            @Override
            public void doBleUnlockFailed(BluetoothResultBean bean) {
                failures.add(bean.getErrorCode());
            }

            @Override
            public void isHomeBleUnlocking() {
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unlockReportsBatteryAndTheStoredAndNewRecords() {
        LogBean stored = new LogBean();
        stored.setLockId(42);
        LogBean.Record earlier = new LogBean.Record();
        earlier.setRecordId(99999);
        stored.setRecords(List.of(earlier));
        // putBTLockLog takes the same JSON text of a LogBean list that MainActivity stores after a
        // failed upload.
        utils.putBTLockLog(JSON.toJSONString(List.of(stored)));
        utils.setUserIdAndKeyInfo("u1", validKey());

        // true means the attempt started; the outcome arrives later through the callback.
        assertTrue(utils.doUnlockClick(NOW));
        // Runs the posted lock exchange to completion.
        idle();

        assertEquals(1, successes.size());
        BluetoothResultBean result = successes.get(0);
        assertTrue(result.isSuccess());
        assertEquals(87, result.getBatteryCapacity());
        assertEquals(42, result.getLockId());
        List<LogBean> log = result.getLogBean();
        assertEquals(2, log.size());
        // The stored records come first and the new ones after.
        assertEquals(99999, log.get(0).getRecords().get(0).getRecordId());
        LogBean.Record added = log.get(1).getRecords().get(0);
        // The new record carries the key's openId as uid, and the time given to doUnlockClick as
        // operateDate.
        assertEquals(9, added.getUid());
        assertEquals(NOW, added.getOperateDate());
        // Handing the stored records over clears them.
        assertEquals("", utils.getBTLockLog());
        // Running 21 s of clock shows the success is not followed by a timeout failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void scanReportsTheLockUntilStopped() {
        // Started and stopped before the looper runs, so nothing is found or logged.
        utils.startScanDevice();
        utils.stopScanDevice();
        idle();
        assertTrue(ShadowLog.getLogsForTag("KJXBleUnlockUtils").isEmpty());

        utils.startScanDevice();
        idle();
        utils.stopScanDevice();
        // Once the looper has run, the scan logs the simulated lock's address under this tag.
        assertTrue(ShadowLog.getLogsForTag("KJXBleUnlockUtils").get(0).msg.startsWith("onFoundDevice: extendedBluetoothDevice===" + SimulatedLock.ADDRESS));
    }

    @Test
    public void errorPathsReportTheirCodes() {
        utils.setUserIdAndKeyInfo("u1", validKey());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // With BLE off the attempt is refused at once with 101, and the system's enable request is
        // started.
        assertFalse(utils.doUnlockClick(NOW));
        assertEquals(List.of(101), failures);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        failures.clear();
        assertTrue(utils.doUnlockClick(NOW));
        // A second click while the first attempt is running is refused with 104.
        assertFalse(utils.doUnlockClick(NOW));
        assertEquals(List.of(104), failures);
        // Lets the first attempt finish before the next case.
        idle();

        failures.clear();
        utils.setUserIdAndKeyInfo("u1", null);
        // A null key gives 103.
        assertFalse(utils.doUnlockClick(NOW));
        assertEquals(List.of(103), failures);

        failures.clear();
        // The key's period starts one hour after NOW, so the lock refuses it.
        utils.setUserIdAndKeyInfo("u1", key(SimulatedLock.ADDRESS, NOW, NOW + 3_600_000, NOW + 7_200_000));
        for (int attempt = 1; attempt <= 2; attempt++) {
            int tries = SimulatedLock.getUnlockTries();
            assertTrue(utils.doUnlockClick(NOW));
            idle();
            assertEquals(attempt, failures.size());
            assertEquals(104, (int) failures.get(attempt - 1));
            // Each attempt tries the unlock three times before reporting 104, and the second
            // attempt does the same, so the count starts over with each attempt.
            assertEquals(3, SimulatedLock.getUnlockTries() - tries);
        }

        failures.clear();
        // No lock answers at this address, so the attempt can only end by timing out.
        utils.setUserIdAndKeyInfo("u1", key("no address", NOW, NOW - 1, NOW + 1));
        assertTrue(utils.doUnlockClick(NOW));
        // At 19 s there is no failure yet, and 2 s more bring 102, so the timeout lies between 19
        // and 21 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(failures.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(102), failures);
    }

    @Test
    public void anOpenedDoorIsReportedAtOnceWhenItsLogCannotBeRead() {
        utils.setUserIdAndKeyInfo("u1", validKey());
        SimulatedLock.setLogUnreadable(true);
        // With the log unreadable, the attempt still succeeds.
        assertTrue(utils.doUnlockClick(NOW));
        idle();
        SimulatedLock.setLogUnreadable(false);
        assertEquals(1, successes.size());
        // The success is reported at once with the battery level, even though the records could
        // not be read.
        assertEquals(87, successes.get(0).getBatteryCapacity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(failures.isEmpty());

        // The lock kept the unread record, and the next unlock hands it over with its own.
        assertTrue(utils.doUnlockClick(NOW));
        idle();
        assertEquals(2, successes.get(1).getLogBean().get(0).getRecords().size());
    }

    @Test
    public void aTimeoutWhileAReconnectWaitsLeavesTheDoorShut() throws Exception {
        utils.setUserIdAndKeyInfo("u1", validKey());
        int tries = SimulatedLock.getUnlockTries();
        assertTrue(utils.doUnlockClick(NOW));
        // Runs a single posted task to start the attempt before the link is dropped.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Reflection reaches the private TTLockAPI so the test can drop the link.
        Field api = KJXBleUnlockUtils.class.getDeclaredField("mTTLockAPI");
        api.setAccessible(true);
        ((TTLockAPI) api.get(utils)).disconnect();
        // The drop arrives 19.8 s in, so the timeout fires while its 500 ms reconnect waits.
        ShadowSystemClock.advanceBy(Duration.ofMillis(19_800));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 19.8 s plus the 0.5 s wait lands past the timeout, so 102 is reported before the
        // reconnect happens.
        assertEquals(List.of(102), failures);
        assertTrue(successes.isEmpty());
        // No unlock command reached the lock.
        assertEquals(tries, SimulatedLock.getUnlockTries());
    }
}
