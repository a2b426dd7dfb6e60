/*
 * Requests one banner express ad from the ad SDK for a position whose config carries a code ID,
 * sizing it to the listener's width. Before the request it clears the listener's container on the
 * main thread. BannerLoadCallback handles the result and receives the listeners, activity,
 * identifiers, start time and config.
 */
package com.mirinor.qb_lib.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.loader.AdLoader;
import com.mirinor.qb_lib.model.AdEventListener;
import com.mirinor.qb_lib.model.AdPositionConfig;

import java.util.Date;

public class BannerAdLoader implements AdLoader {
    boolean[] loadFlags = new boolean[]{false, false, false};
    boolean isLoading = false;

    @Override
    public void loadBanner(final String positionId, final String userKey, final String orderId, final Activity activity2Show, AdPositionConfig config, final AdEventListener listener, final AdManager.AdLoadFailListener adLoadFailListener) {
        // An empty code ID ends the load at once and reports failure through the fail listener
        // when one is given; getCodeId must not return null.
        if (config.getCodeId().isEmpty()) {
            Log.d("Banner", "loadBanner_1_该类型代码位ID没有申请，请联系管理员");
            if (adLoadFailListener != null) {
                adLoadFailListener.onFail();
            }
            return;
        }
        final Date loadStart = new Date();
        isLoading = false;
        // View changes belong on the main thread, so the clear is posted and may run after the ad
        // request has started.
        AdManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getContainer().removeAllViews();
            }
        });
        // Only the width comes from the listener; height is passed as 0 and one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(listener.getWidth(), 0)
                .build();


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity2Show);
        mTTAdNative.loadBannerExpressAd(adSlot, new BannerLoadCallback(adLoadFailListener, listener, activity2Show, orderId, userKey, positionId, loadStart, config));
    }
}
