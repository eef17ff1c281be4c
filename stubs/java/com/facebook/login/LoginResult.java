/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * LoginResult: the result of a successful login; never produced here because no login succeeds.
 */
package com.facebook.login;

public class LoginResult {
    private LoginResult() {
    }
}
