package com.mirinor.qb_lib.loader;

import android.app.Activity;

import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.model.AdEventListener;
import com.mirinor.qb_lib.model.AdPositionConfig;

/**
 * Loads an ad of one ad platform into the container that the listener gives.
 */
public interface AdLoader {

    void loadBanner(String positionId, String userKey, String orderId, Activity activity2Show, AdPositionConfig config,
                    AdEventListener listener, AdManager.AdLoadFailListener adLoadFailListener);
}
