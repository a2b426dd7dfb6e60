/*
 * Static facade that forwards every logging call to one shared Printer, created as a Logger when
 * the class loads, and hands out one shared configuration object taken from
 * LogConfigImpl.getInstance(). Each level (v, d, i, w, e, wtf) has three overloads: a tag with a
 * format message and arguments, a tag with bare arguments, and a single object. json has two
 * overloads. No method here formats, filters or checks input itself, so what happens on null or
 * empty values is up to the printer.
 */
package com.apkfuns.logutils;

/**
 * @Title：LOG工具类
 */
public final class ILogUtils {

    /**
     * Every static method below delegates to this one field, so changing what it holds redirects
     * all output.
     */
    private static Printer printer = new Logger();

    /**
     * Typed as LogConfigImpl but returned as LogConfig, so callers change settings on this same
     * instance.
     */
    private static LogConfigImpl logConfig = LogConfigImpl.getInstance();

    /**
     * get log globle configuration
     *
     * @return LogConfig
     */
    public static LogConfig getLogConfig() {
        return logConfig;
    }

    public static void v(String tag, String msg, Object... args) {
        printer.v(tag, msg, args);
    }

    /**
     * A call such as v("tag", "text") binds to the tag-and-message overload instead, because
     * (String, String, Object...) is more specific. A call such as v("text") binds to v(Object),
     * because it needs no varargs.
     */
    public static void v(String tag, Object... args) {
        printer.v(tag, args);
    }

    public static void v(Object object) {
        printer.v(object);
    }

    public static void d(String tag, String msg, Object... args) {
        printer.d(tag, msg, args);
    }

    public static void d(String tag, Object... args) {
        printer.d(tag, args);
    }

    public static void d(Object object) {
        printer.d(object);
    }

    public static void i(String tag, String msg, Object... args) {
        printer.i(tag, msg, args);
    }

    public static void i(String tag, Object... args) {
        printer.i(tag, args);
    }

    public static void i(Object object) {
        printer.i(object);
    }

    public static void w(String tag, String msg, Object... args) {
        printer.w(tag, msg, args);
    }

    public static void w(String tag, Object... args) {
        printer.w(tag, args);
    }

    public static void w(Object object) {
        printer.w(object);
    }

    public static void e(String tag, String msg, Object... args) {
        printer.e(tag, msg, args);
    }

    public static void e(String tag, Object... args) {
        printer.e(tag, args);
    }

    public static void e(Object object) {
        printer.e(object);
    }

    public static void wtf(String tag, String msg, Object... args) {
        printer.wtf(tag, msg, args);
    }

    public static void wtf(String tag, Object... args) {
        printer.wtf(tag, args);
    }

    public static void wtf(Object object) {
        printer.wtf(object);
    }

    public static void json(String tag, String msg, Object... args) {
        printer.json(tag, msg, args);
    }

    public static void json(String json){
        printer.json(json);
    }

}
