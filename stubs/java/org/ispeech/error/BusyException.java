/*
 * Stand-in for the iSpeech SDK (org.ispeech.error.BusyException), not the original:
 * thrown by speak() while an earlier text is still being spoken.
 */
package org.ispeech.error;

public class BusyException extends Exception {
    public BusyException(String message) {
        super(message);
    }
}
