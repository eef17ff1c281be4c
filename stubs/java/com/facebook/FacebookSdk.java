/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * FacebookSdk: remembers the application context the app initialised it with.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }
}
