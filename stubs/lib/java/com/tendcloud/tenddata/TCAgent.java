// Stand-in for TalkingData's TCAgent (the TalkingData service can't be reached here): init only
// logs, when LOG_ON.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context) {
        if (LOG_ON) Log.d("TCAgent", "init " + context.getPackageName());
    }
}
