/*
 * Stand-in for the maker's gpaddyads utilities (com.gpaddyads.utilitys.ConnectionUtility), not the
 * original: asks the ConnectivityManager whether the active network is connected.
 */
package com.gpaddyads.utilitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionUtility {
    private ConnectionUtility() {
    }

    public static boolean isConnecteds(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isConnecteds(context);
    }
}
