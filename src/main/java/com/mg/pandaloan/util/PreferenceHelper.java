/*
 * Reads and writes the app's default SharedPreferences through one shared instance. Reads go
 * straight to the preferences, while stores pile up in a single Editor that commit() writes out at
 * once and then drops. So a get after a store but before commit still returns the old value.
 */
package com.mg.pandaloan.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mg.pandaloan.AppInit;

/**
 * The app's settings in its default SharedPreferences. Stores are kept in one editor until
 * commit().
 */
public class PreferenceHelper {

    private static PreferenceHelper helper = null;
    private SharedPreferences.Editor editor;

    private PreferenceHelper() {
    }

    public static synchronized PreferenceHelper ins() {
        if (helper == null) {
            helper = new PreferenceHelper();
        }
        return helper;
    }

    // Read from the current application each time, so a new Application is always followed.
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppInit.application);
    }

    private synchronized SharedPreferences.Editor editor() {
        // The editor is created on the first store after a commit and reused by every later store
        // until the next commit.
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    public void storeShareStringData(String key, String value) {
        editor().putString(key, value);
    }

    public String getStringShareData(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void storeBooleanShareData(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void storeLongShareData(String key, long value) {
        editor().putLong(key, value);
    }

    public long getLongShareData(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public synchronized boolean commit() {
        if (editor == null) {
            // Nothing stored since the last commit counts as success.
            return true;
        }
        boolean done = editor.commit();
        // The editor is dropped even when the write fails, so the failed changes are not retried
        // by the next commit.
        editor = null;
        return done;
    }
}
