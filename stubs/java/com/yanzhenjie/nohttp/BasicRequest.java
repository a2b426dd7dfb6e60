/*
 * Stand-in for NoHttp's BasicRequest (com.yanzhenjie.nohttp): what a request sends, and the
 * connection that sends it through java.net.HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class BasicRequest {

    private static final String BOUNDARY = "----NoHttpFormBoundary";

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private String contentType;
    private boolean multipartFormEnable;
    private String body;
    private String bodyContentType;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private Object sign;
    private volatile boolean canceled;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setMultipartFormEnable(boolean enable) {
        this.multipartFormEnable = enable;
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.bodyContentType = contentType;
    }

    public void setDefineRequestBodyForJson(String json) {
        setDefineRequestBody(json, "application/json");
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
    }

    public void setCancelSign(Object sign) {
        this.sign = sign;
    }

    public Object getCancelSign() {
        return sign;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Opens the connection, sends the headers and the body, and leaves the answer to be read.
     */
    public HttpURLConnection connect() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        String type = contentType != null ? contentType : bodyContentType;
        if (type != null) {
            connection.setRequestProperty("Content-Type", type);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        byte[] data = null;
        if (multipartFormEnable) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Multipart mode sends only the closing boundary, an empty form, whereas NoHttp writes
            // each added parameter and file as its own part.
            data = ("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        } else if (body != null) {
            data = body.getBytes(StandardCharsets.UTF_8);
        }
        if (data != null && method != RequestMethod.GET) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
        }
        return connection;
    }
}
