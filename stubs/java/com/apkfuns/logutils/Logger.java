/*
 * Stand-in for the LogUtils library's Logger (com.apkfuns.logutils): writes through android.util.Log
 * at the matching level while the shared LogConfigImpl allows logging.
 */
package com.apkfuns.logutils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.IllegalFormatException;

/**
 * Writes each call as a single Log.println line of the tag and the formatted text, and only while
 * the shared LogConfigImpl allows logging. Unlike the LogUtils library's Logger, it adds no caller
 * position or border lines around the message.
 */
public class Logger implements Printer {

    private static final String DEFAULT_TAG = "LogUtils";

    private void log(int priority, String tag, String msg, Object... args) {
        if (!LogConfigImpl.getInstance().isEnable()) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, format(msg, args));
    }

    /**
     * Formats msg with args; args that msg has no placeholder for are appended, exceptions with
     * their stack trace.
     */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        String formatted = String.valueOf(msg);
        try {
            formatted = String.format(formatted, args);
        } catch (IllegalFormatException ignored) {
            // not a format string: the args are appended below
        }
        if (!formatted.equals(String.valueOf(msg))) {
            return formatted;
        }
        StringBuilder builder = new StringBuilder(formatted);
        for (Object arg : args) {
            builder.append(' ').append(toText(arg));
        }
        return builder.toString();
    }

    /**
     * Only a Throwable gets special text here, its stack trace. Every other object goes through
     * String.valueOf, whereas the library's parsers lay out collections, maps, bundles and intents
     * item by item.
     */
    private static String toText(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        return String.valueOf(object);
    }

    private static String join(Object... args) {
        return args == null || args.length == 0 ? "" : format(toText(args[0]), java.util.Arrays.copyOfRange(args, 1, args.length));
    }

    @Override
    public void v(String tag, String msg, Object... args) {
        log(Log.VERBOSE, tag, msg, args);
    }

    @Override
    public void v(String tag, Object... args) {
        log(Log.VERBOSE, tag, join(args));
    }

    @Override
    public void v(Object object) {
        log(Log.VERBOSE, DEFAULT_TAG, toText(object));
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        log(Log.DEBUG, tag, msg, args);
    }

    @Override
    public void d(String tag, Object... args) {
        log(Log.DEBUG, tag, join(args));
    }

    @Override
    public void d(Object object) {
        log(Log.DEBUG, DEFAULT_TAG, toText(object));
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        log(Log.INFO, tag, msg, args);
    }

    @Override
    public void i(String tag, Object... args) {
        log(Log.INFO, tag, join(args));
    }

    @Override
    public void i(Object object) {
        log(Log.INFO, DEFAULT_TAG, toText(object));
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        log(Log.WARN, tag, msg, args);
    }

    @Override
    public void w(String tag, Object... args) {
        log(Log.WARN, tag, join(args));
    }

    @Override
    public void w(Object object) {
        log(Log.WARN, DEFAULT_TAG, toText(object));
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        log(Log.ERROR, tag, msg, args);
    }

    @Override
    public void e(String tag, Object... args) {
        log(Log.ERROR, tag, join(args));
    }

    @Override
    public void e(Object object) {
        log(Log.ERROR, DEFAULT_TAG, toText(object));
    }

    @Override
    public void wtf(String tag, String msg, Object... args) {
        log(Log.ASSERT, tag, msg, args);
    }

    @Override
    public void wtf(String tag, Object... args) {
        log(Log.ASSERT, tag, join(args));
    }

    @Override
    public void wtf(Object object) {
        log(Log.ASSERT, DEFAULT_TAG, toText(object));
    }

    @Override
    public void json(String tag, String msg, Object... args) {
        String text = format(msg, args);
        try {
            text = JSON.toJSONString(JSON.parse(text), SerializerFeature.PrettyFormat);
        } catch (RuntimeException e) {
            // not JSON: written as it is
        }
        log(Log.DEBUG, tag, text);
    }

    @Override
    public void json(String json) {
        json(DEFAULT_TAG, json);
    }
}
