/*
 * Static reads of the device id, model and OS release for request parameters; nothing is cached.
 */
package com.mitano.chinanews.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * What the photo and post requests send about the device.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        // The value comes from secure settings rather than hardware, so reading it needs no extra
        // permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device model. */
    public static String getDeviceInfo() {
        return Build.MODEL;
    }

    /** The Android version, e.g. "4.4". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
