/*
 * Launches MainActivity under Robolectric with the key JSON and user id from system properties,
 * against a StubServer on its default port. It then prints the dialog's title and content and the
 * server's state. It asserts nothing; the printed output is the result.
 */
package com.melviro.android.gaojin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.StubServer;

/**
 * The app's start under Robolectric, its host here (not part of the test run):
 * mvn -q test -Dtest=AppStart -Dkey='KEY JSON' [-DuserId=ID]
 * BLE on, the stand-in lock and server of stubs/; prints the dialog and what the server then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // BLE is turned on first; otherwise the unlock would fail at once with 101.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Started before the activity so the uploads after a success have somewhere to go; it is
        // stopped in finally even if a step throws.
        StubServer server = new StubServer(StubServer.DEFAULT_PORT);
        server.start();
        try {
            // userId falls back to "1". A missing key property leaves the extra null, which the
            // unlock reports as 103.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.EXTRA_USER_ID, System.getProperty("userId", "1"))
                    .putExtra(MainActivity.EXTRA_KEY_INFO, System.getProperty("key"));
            // setup runs onCreate, which starts the unlock.
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // With no dialog yet the attempt is still waiting, so 21 s of clock are run. That is
            // past the point where KJXBleUnlockUtilsTest sees the timeout 102 reported.
            if (ShadowDialog.getLatestDialog() == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
            }
            // Polls up to 100 times at 20 ms, about 2 s in all, for the power upload to reach the
            // server. The main looper runs between tries so HTTP callbacks are delivered; after a
            // failed unlock the loop simply runs out.
            for (int i = 0; i < 100 && server.state().getJSONObject("electricQuantity").isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("screen: " + text(R.id.title_text) + " / " + text(R.id.content_text));
            System.out.println("server: " + server.state());
        } finally {
            server.stop();
        }
    }

    private static String text(int id) {
        // Reads a TextView from the latest dialog; with no dialog shown, this throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}
