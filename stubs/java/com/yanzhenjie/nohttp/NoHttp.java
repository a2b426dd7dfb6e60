/*
 * Stand-in for NoHttp's entry class (com.yanzhenjie.nohttp): makes the request and download queues.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static final int DEFAULT_POOL_SIZE = 3;

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(DEFAULT_POOL_SIZE);
    }

    public static DownloadQueue newDownloadQueue(int poolSize) {
        return new DownloadQueue(poolSize);
    }
}
