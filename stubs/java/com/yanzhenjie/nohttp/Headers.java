/*
 * Stand-in for NoHttp's Headers (com.yanzhenjie.nohttp): the status code and header fields of an
 * HTTP answer.
 */
package com.yanzhenjie.nohttp;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Headers {

    private final int responseCode;
    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(int responseCode, Map<String, List<String>> fields) {
        this.responseCode = responseCode;
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null) {
                this.fields.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getValue(String key) {
        List<String> values = fields.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String getContentType() {
        return getValue("Content-Type");
    }

    public long getContentLength() {
        String value = getValue("Content-Length");
        return value == null ? -1 : Long.parseLong(value.trim());
    }
}
