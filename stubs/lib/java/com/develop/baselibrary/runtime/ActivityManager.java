// Stand-in for the maker's base library (not served): keeps the open activities so they can all be closed.
package com.develop.baselibrary.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager ins() {
        return INSTANCE;
    }

    /** Called by BaseActivity when it is created. */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called by BaseActivity when it is destroyed. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy, because finishing may call removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Closes every activity and ends the process. */
    public void AppExit(Context context) {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
