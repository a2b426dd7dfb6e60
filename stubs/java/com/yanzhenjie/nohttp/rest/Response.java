/*
 * Stand-in for NoHttp's Response (com.yanzhenjie.nohttp.rest): the outcome of one request.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public interface Response<T> {

    Request<T> request();

    int responseCode();

    boolean isFromCache();

    Headers getHeaders();

    T get();

    Exception getException();

    long getNetworkMillis();
}
