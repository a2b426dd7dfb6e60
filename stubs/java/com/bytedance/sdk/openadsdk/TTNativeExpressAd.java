/*
 * Stand-in for the ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk), an ad service not
 * rebuilt: rendering gives a placeholder banner, one solid colour with the word 广告, as wide as the
 * slot accepts.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    private final Context context;
    private final float acceptedWidthDp;
    private View expressAdView;

    TTNativeExpressAd(Context context, float acceptedWidthDp) {
        this.context = context;
        this.acceptedWidthDp = acceptedWidthDp;
    }

    public void render() {
        TextView banner = new TextView(context);
        banner.setText("广告");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        banner.setTextColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        int width = acceptedWidthDp > 0 ? Math.round(acceptedWidthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = Math.round((acceptedWidthDp > 0 ? acceptedWidthDp : 320) / 6.4f * density);
        banner.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        expressAdView = banner;
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
