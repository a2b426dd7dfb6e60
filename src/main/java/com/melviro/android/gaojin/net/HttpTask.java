/*
 * Sends the app's HTTP requests through one shared NoHttp request queue, and downloads through one
 * shared download queue. Every doRequest overload ends in the seven-argument form. That form first
 * sets the request's SSL socket factory and hostname verifier. It then queues the request with an
 * HttpRequestImplements, which forwards the results to the caller's HttpRequestListener. The
 * cancel and stop methods act on the same request queue that doRequest fills.
 */
package com.melviro.android.gaojin.net;

import android.content.Context;

import com.melviro.android.gaojin.net.cer.SSLContextUtil;
import com.melviro.android.gaojin.net.cer.Tls12SocketFactory;
import com.melviro.android.gaojin.net.listener.HttpRequestImplements;
import com.melviro.android.gaojin.net.listener.HttpRequestListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * @Description 便于管理请求的唯一管家（即请求类的唯一入口）
 * @Package com.melviro.android.gaojin.net
 */
public class HttpTask {
    private static final String TAG = "HttpsTask";
    private static HttpTask callServer;
    //普通请求队列
    private RequestQueue requestQueue;

    //下载请求队列
    private static DownloadQueue downloadQueue;

    /**
     * The constructor is private, so the request queue is created only through getRequestInstance.
     */
    private HttpTask() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized HttpTask getRequestInstance() {
        if (callServer == null) {
            callServer = new HttpTask();
        }
        return callServer;
    }


    /**
     * The download queue is static and is created on the first call, with 2 as its size argument.
     */
    public static DownloadQueue getDownloadInstance() {
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue(2);
        }
        return downloadQueue;
    }

    /**
     * When isHttps is true, the request uses the app's SSL context wrapped in Tls12SocketFactory,
     * if one is available, and the app's own hostname verifier. Otherwise both come from
     * HttpsURLConnection's defaults. Every doRequest path calls this, so the request's earlier SSL
     * settings are replaced.
     */
    public void doRequestHttpsVerify(Request<?> request, boolean isHttps) {
        if (isHttps) {
            SSLContext tlsSslContext = SSLContextUtil.getSSLContext();
            if (tlsSslContext != null) {
                request.setSSLSocketFactory(new Tls12SocketFactory(tlsSslContext.getSocketFactory()));
            }
            request.setHostnameVerifier(SSLContextUtil.HOSTNAME_VERIFIER);
        } else {
            request.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            request.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }

    /**
     * Shorthand for doRequest with the loading flag, the cancel flag and HTTPS verification all
     * false.
     */
    public <T> void doRequest(Context context, int what, Request<T> request,
                              HttpRequestListener<T> callback) {
        doRequest(context, what, request, callback, false, false, false);
    }

    public <T> void doRequest(Context context, int what, boolean isHttpsVerify, Request<T> request,
                              HttpRequestListener<T> callback) {
        doRequest(context, what, request, callback, false, false, isHttpsVerify);
    }

    public <T> void doRequest(Context context, int what, Request<T> request,
                              HttpRequestListener<T> callback, boolean isShowLoading, boolean canCancel, boolean isHttpsVerify) {
        doRequestHttpsVerify(request, isHttpsVerify);
        requestQueue.add(what, request, new HttpRequestImplements<T>(context, null, request, callback, isShowLoading, canCancel));
    }

    public void downloadAdd(Context context, int what, DownloadRequest request, DownloadListener callback) {
        // Queues with what fixed at 0, so the listener's callbacks receive 0 instead of the what
        // argument.
        getDownloadInstance().add(0, request, callback);
    }

    /**
     * Cancel the request of this sign.
     *
     * @param sign
     */
    public void cancelHttpBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    /**
     * Cancel all requests.
     */
    public void cancelAllHttp() {
        requestQueue.cancelAll();
    }

    /**
     * Stop the request queue.
     */
    public void stopAllHttp() {
        requestQueue.stop();
    }


}
