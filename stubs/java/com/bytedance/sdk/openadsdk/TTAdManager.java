/*
 * Stand-in for the ad SDK's TTAdManager (com.bytedance.sdk.openadsdk), an ad service not rebuilt:
 * a banner load is answered later on the main looper with the slot's count of placeholder banners.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative() {
            @Override
            public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<TTNativeExpressAd> ads = new ArrayList<>();
                        for (int i = 0; i < adSlot.getAdCount(); i++) {
                            ads.add(new TTNativeExpressAd(context, adSlot.getExpressViewAcceptedWidth()));
                        }
                        listener.onNativeExpressAdLoad(ads);
                    }
                });
            }
        };
    }
}
