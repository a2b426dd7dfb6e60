package com.mirinor.qb_lib;

import android.os.Handler;
import android.os.Looper;

/**
 * What the ad loaders share: the main thread's handler, and the listener told when no ad can be
 * shown.
 */
public class AdManager {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AdLoadFailListener {
        void onFail();
    }
}
