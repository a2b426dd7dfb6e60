package com.mirinor.qb_lib.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    /**
     * @return the device id that Android gives this app (ANDROID_ID)
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
