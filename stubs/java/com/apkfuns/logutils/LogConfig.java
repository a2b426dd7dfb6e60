/*
 * Stand-in for the LogUtils library's LogConfig (com.apkfuns.logutils): the one setting that
 * ILogUtils' shared config changes for all later calls.
 */
package com.apkfuns.logutils;

public interface LogConfig {

    /**
     * Turns logging on or off for every later call.
     */
    LogConfig configAllowLog(boolean allowLog);
}
