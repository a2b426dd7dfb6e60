/*
 * Stand-in for NoHttp's ServerError (com.yanzhenjie.nohttp.error).
 */
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {

    public ServerError(String message) {
        super(message);
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
