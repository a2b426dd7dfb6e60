/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: the HTTP methods.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
