/*
 * Checks through Robolectric's ShadowLog that ILogUtils writes formatted messages at the right
 * level under the given tag, appends the exception to error messages, and pretty-prints JSON. It
 * also checks that nothing is written while logging is turned off in its config.
 */
package com.apkfuns.logutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ILogUtilsTest {

    @Test
    public void logsWithTagAndLevelUntilTurnedOff() {
        // The trailing arguments are applied as a format, turning "%d" with 42 into "lock 42
        // opened".
        ILogUtils.d("Unlock", "lock %d opened", 42);
        ILogUtils.e("Http", "onFailed: Exception===", new IllegalStateException("refused"));
        ILogUtils.json("Json", "{\"code\":200}");

        List<ShadowLog.LogItem> unlock = ShadowLog.getLogsForTag("Unlock");
        assertEquals(Log.DEBUG, unlock.get(0).type);
        assertEquals("lock 42 opened", unlock.get(0).msg);
        ShadowLog.LogItem http = ShadowLog.getLogsForTag("Http").get(0);
        assertEquals(Log.ERROR, http.type);
        // The exception's class and message follow the given text.
        assertTrue(http.msg, http.msg.startsWith("onFailed: Exception===") && http.msg.contains("IllegalStateException: refused"));
        // Pretty-printed JSON puts each field on its own line, indented by a tab.
        assertTrue(ShadowLog.getLogsForTag("Json").get(0).msg.contains("\n\t\"code\":200"));

        ILogUtils.getLogConfig().configAllowLog(false);
        try {
            ILogUtils.d("Unlock", "hidden");
            ILogUtils.w("hidden too");
            // Only the one entry written before logging was turned off is present.
            assertEquals(1, ShadowLog.getLogsForTag("Unlock").size());
            // w without a tag would have logged under "LogUtils".
            assertTrue(ShadowLog.getLogsForTag("LogUtils").isEmpty());
        } finally {
            // Logging is turned back on in finally, so the change does not outlast this test even
            // when an assert fails.
            ILogUtils.getLogConfig().configAllowLog(true);
        }
    }
}
