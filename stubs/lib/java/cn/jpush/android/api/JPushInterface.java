// Stand-in for JPush's JPushInterface (no push service here): init only logs. A push message
// reaches the app as a broadcast to its JPushReceiver, so a broadcast sent there stands in for one.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d("JPushInterface", "init " + context.getPackageName());
    }
}
