/*
 * Sends POST requests to the ad platform's server, whose base URL comes from resources, with
 * either a plain-text or a JSON body. Every request runs on one shared background thread. A 200
 * answer is parsed with fastjson into a map and handed to RequestCallback.onResponse on the main
 * looper; any other outcome goes to onFailure there. The callback gets exactly one of the two
 * calls per request.
 */
package com.mirinor.qb_lib.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mirinor.qb_lib.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts to the ad platform at R.string.ad_server_base_url + path, off the main thread, and answers
 * the callback on the main looper.
 */
public class ApiClient {

    /**
     * A single thread runs requests one after another in the order posted. A slow one, taking up
     * to 15 s to connect plus 15 s to read, delays every request queued behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts data as the body's text.
     */
    public static void postData(Context context, RequestCallback callback, String path, String data) {
        post(context, callback, path, data, "text/plain;charset=utf-8");
    }

    public static void postJson(Context context, RequestCallback callback, String path, String json) {
        post(context, callback, path, json, "application/json;charset=utf-8");
    }

    private static void post(Context context, final RequestCallback callback, String path, final String body, final String contentType) {
        // The URL is built on the caller's thread, so only the network work moves off it.
        final String url = context.getString(R.string.ad_server_base_url) + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(15 * 1000);
                    connection.setReadTimeout(15 * 1000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    // The output stream is closed before getResponseCode, which sends the body and
                    // waits for the status.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    int code = connection.getResponseCode();
                    // Only 200 counts as success. A 204 or 500, for example, becomes an exception
                    // whose message, such as "HTTP 500 from " plus the URL, reaches onFailure.
                    if (code != HttpURLConnection.HTTP_OK) {
                        throw new IllegalStateException("HTTP " + code + " from " + url);
                    }
                    String answer;
                    try (InputStream in = connection.getInputStream()) {
                        answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    // fastjson's JSONObject is a Map, so the parsed answer goes to the callback as
                    // it is. Text that isn't a JSON object throws and ends in onFailure.
                    final Map<String, Object> response = JSON.parseObject(answer);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    // Network, HTTP status and parse errors all land here.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns an exception without a message into the text
                            // "null" rather than a null argument.
                            callback.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }
}
