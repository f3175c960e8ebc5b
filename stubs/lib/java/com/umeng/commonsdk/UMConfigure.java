// Stand-in for Umeng's UMConfigure (the Umeng service can't be reached here): init only logs.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, int deviceType, String appKey) {
        if (logEnabled) Log.d("UMConfigure", "init appkey=" + appKey + " device=" + deviceType);
    }
}
