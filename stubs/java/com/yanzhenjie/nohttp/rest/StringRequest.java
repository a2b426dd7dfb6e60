/*
 * Stand-in for NoHttp's StringRequest (com.yanzhenjie.nohttp.rest): decoding an answer as text.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Unlike NoHttp's StringRequest, which is a RestRequest<String> with constructors, this stub is no
 * request and only holds the static decoder.
 */
public class StringRequest {

    /**
     * The body decoded with the charset of Content-Type, else UTF-8.
     */
    public static String parseResponseString(Headers responseHeaders, byte[] responseBody) {
        if (responseBody == null || responseBody.length == 0) {
            return "";
        }
        Charset charset = StandardCharsets.UTF_8;
        String contentType = responseHeaders == null ? null : responseHeaders.getContentType();
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    try {
                        charset = Charset.forName(pair[1].trim().replace("\"", ""));
                    } catch (RuntimeException e) {
                        // unknown charset: UTF-8
                    }
                }
            }
        }
        return new String(responseBody, charset);
    }
}
