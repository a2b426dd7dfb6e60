/*
 * Stand-in for the TTLock SDK's LogUtil (com.ttlock.bl.sdk.util): whether the SDK logs.
 */
package com.ttlock.bl.sdk.util;

import android.util.Log;

public class LogUtil {

    private static boolean dbg;

    public static void setDBG(boolean dbg) {
        LogUtil.dbg = dbg;
    }

    public static void d(String msg) {
        if (dbg) {
            Log.d("TTLock", msg);
        }
    }
}
