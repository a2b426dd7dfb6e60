/*
 * Starts MainActivity under Robolectric with Bluetooth enabled, a user id and the key from
 * KJXBleUnlockUtilsTest.validKey(), and checks the result dialog it shows. While no server is
 * listening, the unlock record has to stay in KJXBleUnlockUtils' lock log. Then StubServer is
 * started on its default port and the dialog's right button is clicked. After that, the battery
 * level and two records for lock 42 are expected on the server, the stored log is expected to be
 * emptied, and the dialog is expected to stay open.
 */
package com.melviro.android.gaojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void unlocksShowsTheResultAndUploadsRecordsOnceTheServerIsUp() throws Exception {
        // Enabled before setup() so the adapter is already on during the activity's first
        // lifecycle calls.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_USER_ID, "u1")
                .putExtra(MainActivity.EXTRA_KEY_INFO, KJXBleUnlockUtilsTest.validKey());
        Robolectric.buildActivity(MainActivity.class, intent).setup();

        // the server is down: the records stay stored
        KJXBleUnlockUtils utils = KJXBleUnlockUtils.getInstance();
        // The null check comes first because contains would throw on a log that has not been
        // written yet. The asserts below rely on the record for lock 42 having been stored.
        Idle.until(() -> utils.getBTLockLog() != null && utils.getBTLockLog().contains("\"lockId\":42"));
        assertEquals("开锁成功", text(R.id.title_text));
        assertEquals("锁 42 已开，电量 87%", text(R.id.content_text));

        StubServer server = new StubServer(StubServer.DEFAULT_PORT);
        server.start();
        try {
            // The server is started before this click, because the test expects the click to be
            // what sends the stored records.
            ShadowDialog.getLatestDialog().findViewById(R.id.right_tx).performClick();
            Idle.until(() -> server.state().getJSONObject("electricQuantity").size() == 1
                    && server.state().getJSONObject("records").containsKey("42"));
            JSONObject state = server.state();
            assertEquals(87, state.getJSONObject("electricQuantity").getIntValue("42"));
            assertEquals(2, state.getJSONObject("records").getJSONArray("42").size());
            // Expected to be an empty string, not null, once the upload has gone through.
            assertEquals("", utils.getBTLockLog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally so the default port is released even when an assert fails.
            server.stop();
        }
    }

    /**
     * Reads the view from whichever dialog was shown last, so it follows the dialog in front at
     * the moment of the call.
     */
    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
