/*
 * Stand-in for NoHttp's RequestQueue (com.yanzhenjie.nohttp.rest): runs requests on a thread pool
 * and calls the listener on the main looper: onStart, then onSucceed for any HTTP answer or
 * onFailed when none came, then onFinish. A cancelled request gets no more callbacks.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> requests = ConcurrentHashMap.newKeySet();

    public RequestQueue(int poolSize) {
        executor = Executors.newFixedThreadPool(poolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-request");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        executor.execute(() -> {
            if (request.isCanceled()) {
                requests.remove(request);
                return;
            }
            deliver(request, () -> listener.onStart(what));
            final Response<T> response = execute(request);
            mainHandler.post(() -> requests.remove(request));
            deliver(request, () -> {
                if (response.getHeaders() != null && response.getHeaders().getResponseCode() > 0 && response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    private void deliver(final Request<?> request, final Runnable callback) {
        mainHandler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }

    private static <T> Response<T> execute(Request<T> request) {
        long start = SystemClock.elapsedRealtime();
        Headers headers = null;
        try {
            // This stub connects once for each request. NoHttp can try a failed request again as
            // many times as the retry count set on it.
            HttpURLConnection connection = request.connect();
            try {
                int code = connection.getResponseCode();
                headers = new Headers(code, connection.getHeaderFields());
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                T result = request.parseResponse(headers, readAll(in));
                // fromCache is always false in this stub, which has no cache at all. NoHttp itself
                // can answer a request from its cache, depending on the cache mode set on the
                // request.
                return new RestResponse<>(request, false, headers, result, SystemClock.elapsedRealtime() - start, null);
            } finally {
                connection.disconnect();
            }
        } catch (SocketTimeoutException e) {
            return new RestResponse<>(request, false, headers, null, SystemClock.elapsedRealtime() - start, new TimeoutError(e.getMessage()));
        } catch (Exception e) {
            return new RestResponse<>(request, false, headers, null, SystemClock.elapsedRealtime() - start, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : requests) {
            if (sign != null && sign.equals(request.getCancelSign())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : requests) {
            request.cancel();
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }
}
