/*
 * Stand-in for the iSpeech SDK (org.ispeech.SpeechSynthesisEvent), not the original: the playback
 * events of SpeechSynthesis, reported on the main thread.
 */
package org.ispeech;

public interface SpeechSynthesisEvent {
    void onPlayStart();

    void onPlaySuccessful();

    void onPlayStopped();

    void onPlayCanceled();

    void onPlayFailed(Exception e);
}
