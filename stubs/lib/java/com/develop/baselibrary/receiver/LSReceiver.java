// Stand-in for the maker's base library (not served): the connectivity/screen/boot receiver; it logs each action.
package com.develop.baselibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LSReceiver", "action=" + intent.getAction());
    }
}
