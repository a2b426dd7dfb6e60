/*
 * Stand-in for the LogUtils library's LogConfigImpl (com.apkfuns.logutils): the one shared config.
 */
package com.apkfuns.logutils;

public class LogConfigImpl implements LogConfig {

    private static final LogConfigImpl INSTANCE = new LogConfigImpl();

    private volatile boolean allowLog = true;

    public static LogConfigImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public LogConfig configAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
        return this;
    }

    public boolean isEnable() {
        return allowLog;
    }
}
