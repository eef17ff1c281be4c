/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * CallbackManager: receives the activity results the app forwards. No Facebook activity is ever
 * started here, so no result is ever ours and onActivityResult answers false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
