/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * FacebookCallback: the answer of a login or share.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
