/*
 * Stand-in for the iSpeech SDK (org.ispeech.error.InvalidApiKeyException), not the original:
 * declared by getInstance(); the real service throws it when the API key is refused, this stand-in needs no key and never throws it.
 */
package org.ispeech.error;

public class InvalidApiKeyException extends Exception {
}
