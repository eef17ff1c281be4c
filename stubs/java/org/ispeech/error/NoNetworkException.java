/*
 * Stand-in for the iSpeech SDK (org.ispeech.error.NoNetworkException), not the original:
 * thrown by speak() when the device has no connected network.
 */
package org.ispeech.error;

public class NoNetworkException extends Exception {
    public NoNetworkException(String message) {
        super(message);
    }
}
