/*
 * Stand-in for the LogUtils library's Printer (com.apkfuns.logutils), which no registry here serves:
 * only the calls that ILogUtils makes.
 */
package com.apkfuns.logutils;

public interface Printer {

    void v(String tag, String msg, Object... args);

    void v(String tag, Object... args);

    void v(Object object);

    void d(String tag, String msg, Object... args);

    void d(String tag, Object... args);

    void d(Object object);

    void i(String tag, String msg, Object... args);

    void i(String tag, Object... args);

    void i(Object object);

    void w(String tag, String msg, Object... args);

    void w(String tag, Object... args);

    void w(Object object);

    void e(String tag, String msg, Object... args);

    void e(String tag, Object... args);

    void e(Object object);

    void wtf(String tag, String msg, Object... args);

    void wtf(String tag, Object... args);

    void wtf(Object object);

    void json(String tag, String msg, Object... args);

    void json(String json);
}
