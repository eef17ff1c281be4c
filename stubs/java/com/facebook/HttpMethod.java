/*
 * Stand-in for the Facebook Android SDK (com.facebook), not the original. No Facebook service can
 * be reached here: nobody is ever signed in, logins answer as cancelled and graph requests answer
 * with an empty (null) raw response.
 * HttpMethod: the method of a graph request.
 */
package com.facebook;

public enum HttpMethod {
    GET
}
