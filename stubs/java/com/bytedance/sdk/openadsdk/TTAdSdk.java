/*
 * Stand-in for the ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk), an ad service not rebuilt.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
