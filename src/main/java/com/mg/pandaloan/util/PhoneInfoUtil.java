/*
 * Gives a per-install device id, made once and kept in the default SharedPreferences, and the
 * status bar height from the platform's dimension resource.
 */
package com.mg.pandaloan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Device facts: a device id made once and kept in the settings, and the status bar height.
 */
public class PhoneInfoUtil {

    private static final String KEY_UUID = "device_uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String uuid = sp.getString(KEY_UUID, "");
        // An empty stored value means no id yet; synchronized keeps two first calls in the process
        // from making different ids.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned.
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such resource.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
