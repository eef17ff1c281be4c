/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * FacebookException: an error reported by the SDK.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
