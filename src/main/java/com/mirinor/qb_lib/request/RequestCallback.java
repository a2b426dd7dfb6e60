package com.mirinor.qb_lib.request;

import java.util.Map;

/**
 * The ad platform's answer, on the main thread.
 */
public interface RequestCallback {

    void onResponse(Map<String, Object> response);

    void onFailure(String errMsg);
}
