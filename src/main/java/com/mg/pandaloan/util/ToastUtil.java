package com.mg.pandaloan.util;

import android.widget.Toast;

import com.mg.pandaloan.AppInit;

/**
 * Short toasts over the application context.
 */
public class ToastUtil {

    public static void showToast(String message) {
        // Toasts need a thread with a Looper, normally the main thread.
        Toast.makeText(AppInit.application, message, Toast.LENGTH_SHORT).show();
    }
}
