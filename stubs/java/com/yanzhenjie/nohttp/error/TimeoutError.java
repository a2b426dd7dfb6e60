/*
 * Stand-in for NoHttp's TimeoutError (com.yanzhenjie.nohttp.error): a connect or read timed out.
 */
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {

    public TimeoutError(String message) {
        super(message);
    }
}
