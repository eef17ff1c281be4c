/*
 * Stand-in for the iSpeech cloud speech SDK (org.ispeech.SpeechSynthesis), not the original: it
 * speaks through Android's own TextToSpeech instead of the online service. speak() still refuses
 * to start without a connected network (NoNetworkException) or while a text is playing
 * (BusyException). Playback start, end, failure and stop are reported to the SpeechSynthesisEvent
 * on the main thread.
 */
package org.ispeech;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.ispeech.error.BusyException;
import org.ispeech.error.InvalidApiKeyException;
import org.ispeech.error.NoNetworkException;

/**
 * Speaks one text at a time through the device's TextToSpeech engine. If the engine refuses a text
 * before it has bound, the text is held and spoken from onEngineReady. Each text gets a fresh
 * utterance id, and engine callbacks are acted on only while their id is still the current one.
 * Because stop() and fail() clear that id, late events from a stopped or failed text are dropped.
 */
public class SpeechSynthesis {

    /** The engine's optional commands are the voice settings; clearing them restores the defaults. */
    public class TTSEngine {
        public void clearOptionalCommand() {
            tts.setSpeechRate(1.0f);
            tts.setPitch(1.0f);
        }
    }

    private static SpeechSynthesis instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextToSpeech tts;
    private final TTSEngine engine = new TTSEngine();
    private SpeechSynthesisEvent event;
    private int streamType = AudioManager.STREAM_MUSIC;
    private boolean initDone;
    private boolean initOk;
    private String pendingText;
    private String currentUtterance;
    private int utteranceCount;

    /** One synthesiser per application; asking again returns it (its event listener can be replaced). */
    public static synchronized SpeechSynthesis getInstance(Activity activity) throws InvalidApiKeyException {
        Context app = activity.getApplicationContext();
        if (instance == null || instance.context != app) {
            if (instance != null) {
                instance.tts.shutdown();
            }
            instance = new SpeechSynthesis(app);
        }
        return instance;
    }

    private SpeechSynthesis(Context context) {
        this.context = context;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineReady(status == TextToSpeech.SUCCESS);
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (utteranceId.equals(currentUtterance) && event != null) {
                            event.onPlayStart();
                        }
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (utteranceId.equals(currentUtterance)) {
                            currentUtterance = null;
                            if (event != null) {
                                event.onPlaySuccessful();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final String utteranceId) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (utteranceId.equals(currentUtterance)) {
                            fail("Text to speech failed");
                        }
                    }
                });
            }
        });
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setSpeechSynthesisEvent(SpeechSynthesisEvent event) {
        this.event = event;
    }

    public TTSEngine getTTSEngine() {
        return engine;
    }

    public void speak(String text) throws BusyException, NoNetworkException {
        if (!isConnected()) {
            throw new NoNetworkException("No network connection");
        }
        if (currentUtterance != null) {
            throw new BusyException("Already speaking");
        }
        currentUtterance = "ispeech-" + (++utteranceCount);
        start(text);
    }

    /** Stops the playing (or waiting) text and reports onPlayStopped. */
    public void stop() {
        boolean active = currentUtterance != null;
        currentUtterance = null;
        pendingText = null;
        tts.stop();
        if (active && event != null) {
            event.onPlayStopped();
        }
    }

    private void start(String text) {
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, streamType);
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, currentUtterance) == TextToSpeech.SUCCESS) {
            return;
        }
        if (initDone) {
            fail("Text to speech engine refused the text");
        } else {
            pendingText = text; // spoken once the engine is bound
        }
    }

    private void onEngineReady(boolean ok) {
        initDone = true;
        initOk = ok;
        String text = pendingText;
        pendingText = null;
        if (text == null || currentUtterance == null) {
            return;
        }
        if (initOk) {
            start(text);
        } else {
            fail("Text to speech engine not available");
        }
    }

    private void fail(String message) {
        currentUtterance = null;
        if (event != null) {
            event.onPlayFailed(new Exception(message));
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
