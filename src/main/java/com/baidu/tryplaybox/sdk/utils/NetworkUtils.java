/*
 * Reports whether the device has a connected active network, read from ConnectivityManager.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * Needs ACCESS_NETWORK_STATE. A null context counts as not connected.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same result as isConnected.
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }
}
