/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * Sharer: the type of a share's result; no share ever completes here.
 */
package com.facebook.share;

public interface Sharer {
    final class Result {
        private Result() {
        }
    }
}
