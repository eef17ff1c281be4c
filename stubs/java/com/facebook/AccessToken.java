/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * AccessToken: there is no current token, since no sign-in can succeed.
 */
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final Set<String> permissions;

    private AccessToken(Set<String> permissions) {
        this.permissions = Collections.unmodifiableSet(permissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
