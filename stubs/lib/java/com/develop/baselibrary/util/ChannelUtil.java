// Stand-in for the maker's base library (not served): the channel from the manifest meta-data.
package com.develop.baselibrary.util;

import android.content.Context;

public class ChannelUtil {

    /** The channel id (meta-data CHANNEL_ID, numeric in the manifest), or defaultValue when absent. */
    public static String getMetaData(Context context, String defaultValue) {
        String value = PackageUtil.getApplicationData(context, "CHANNEL_ID");
        return value == null ? defaultValue : value;
    }

    /** The channel name (meta-data CHANNEL_NAME), "" when absent. */
    public static String getChannelName(Context context) {
        String value = PackageUtil.getApplicationData(context, "CHANNEL_NAME");
        return value == null ? "" : value;
    }
}
