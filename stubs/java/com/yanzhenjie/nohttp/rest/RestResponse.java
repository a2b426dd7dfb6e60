/*
 * Stand-in for NoHttp's RestResponse (com.yanzhenjie.nohttp.rest).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class RestResponse<T> implements Response<T> {

    private final Request<T> request;
    private final boolean fromCache;
    private final Headers headers;
    private final T result;
    private final long networkMillis;
    private final Exception exception;

    public RestResponse(Request<T> request, boolean fromCache, Headers headers, T result, long networkMillis, Exception exception) {
        this.request = request;
        this.fromCache = fromCache;
        this.headers = headers;
        this.result = result;
        this.networkMillis = networkMillis;
        this.exception = exception;
    }

    @Override
    public Request<T> request() {
        return request;
    }

    @Override
    public int responseCode() {
        return headers == null ? 0 : headers.getResponseCode();
    }

    @Override
    public boolean isFromCache() {
        return fromCache;
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    @Override
    public long getNetworkMillis() {
        return networkMillis;
    }

    @Override
    public String toString() {
        return "Response{url=" + (request == null ? null : request.url()) + ", code=" + responseCode() + ", result=" + result
                + ", exception=" + exception + ", millis=" + networkMillis + "}";
    }
}
