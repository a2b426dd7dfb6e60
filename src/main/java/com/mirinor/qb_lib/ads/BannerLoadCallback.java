/*
 * Handles the ad SDK's answer to one banner request. On success it renders the first ad, adds its
 * view to the listener's container on the main thread, and reports a show with the load time. On
 * an SDK error or an empty answer, it notifies the optional fail listener and reports a failure
 * with the code and message. Every path ends in exactly one RequestHelper.uploadDataAction call.
 */
package com.mirinor.qb_lib.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.model.AdEventListener;
import com.mirinor.qb_lib.model.AdPositionConfig;
import com.mirinor.qb_lib.request.RequestHelper;

import java.util.Date;
import java.util.List;

/**
 * The ad SDK's answer to a banner load: renders the first ad into the listener's container, or
 * tells the fail listener, and reports the outcome to the ad platform.
 */
public class BannerLoadCallback implements TTAdNative.NativeExpressAdListener {

    private static final String TAG = "Banner";
    /**
     * These identify this SDK and the two actions in every report sent to RequestHelper.
     */
    static final int SDK_ID = 1;
    static final String ACTION_SHOW = "1";
    static final String ACTION_FAIL = "2";

    private final AdManager.AdLoadFailListener adLoadFailListener;
    private final AdEventListener listener;
    private final Activity activity;
    private final String orderId;
    private final String positionId;
    private final Date loadStart;

    public BannerLoadCallback(AdManager.AdLoadFailListener adLoadFailListener, AdEventListener listener, Activity activity, String orderId,
                              String userKey, String positionId, Date loadStart, AdPositionConfig config) {
        this.adLoadFailListener = adLoadFailListener;
        this.listener = listener;
        this.activity = activity;
        this.orderId = orderId;
        this.positionId = positionId;
        this.loadStart = loadStart;
    }

    @Override
    public void onError(int code, String message) {
        Log.d(TAG, "onError: " + code + " " + message);
        fail(String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as a failure with error "0".
        if (ads == null || ads.isEmpty()) {
            fail("0", "no ad");
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // render is called before the view is fetched.
        ad.render();
        final View adView = ad.getExpressAdView();
        // The view is added through the shared main-thread handler, so the container changes on
        // the UI thread whatever thread the SDK calls back on. The report below is sent without
        // waiting for this.
        AdManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getContainer().addView(adView);
            }
        });
        // Elapsed time is measured from loadStart, so a load started 1250 ms earlier reports
        // "shown in 1250 ms".
        RequestHelper.uploadDataAction(activity, positionId, SDK_ID, ACTION_SHOW, "0", orderId,
                "shown in " + (new Date().getTime() - loadStart.getTime()) + " ms");
    }

    private void fail(String errorNum, String msg) {
        // The fail listener may be null; the failure is reported to the platform either way.
        if (adLoadFailListener != null) {
            adLoadFailListener.onFail();
        }
        RequestHelper.uploadDataAction(activity, positionId, SDK_ID, ACTION_FAIL, errorNum, orderId, msg);
    }
}
