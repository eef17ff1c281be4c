/*
 * Wraps the iSpeech SpeechSynthesis engine for one Activity. The constructor builds the engine and
 * registers a playback callback. speak records a start time and sets the speaking status, and the
 * callbacks clear that status. A successful playback that lasted longer than MAX_TIME makes
 * checkAvailable return false for one second. The status, the start time and the availability flag
 * are static, so every instance reads and writes the same values.
 */
package braromex.gpaddychat.function;

import android.app.Activity;
import android.media.AudioManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.ispeech.SpeechSynthesis;
import org.ispeech.SpeechSynthesisEvent;
import org.ispeech.error.BusyException;
import org.ispeech.error.InvalidApiKeyException;
import org.ispeech.error.NoNetworkException;

public class ISpeechManager{

    public static final String  TAG = "tag";
    private SpeechSynthesis speechthesis;
    private View.OnClickListener onStopSpeakListener;

    // status speech
    private static boolean status;
    /**
     * Holds the start time of the last successful speak call, then the elapsed milliseconds once
     * playback succeeds.
     */
    public static long duringResponse;
    public static final long MAX_TIME = 6000L; //6s
    /**
     * Reset to true by each constructor; set to false only by a long playback, and set back by a
     * timer.
     */
    private static boolean available;
    private Timer timerAttemp;

    // Always creates a new instance
	public static ISpeechManager getInstance(Activity activity){
		return new ISpeechManager(activity); 
    }
    
    
    // Constructor
    // ===========
    private Activity activity;
    /**
     * The engine is prepared before the shared counters are reset, so a rejected API key still
     * leaves available set to true.
     */
    public ISpeechManager(Activity mActivity) {
    	this.activity = mActivity;
        iSpeechToSpeak();
        duringResponse = 0L;
        available = true;
        onStopSpeakListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if (speechthesis != null)
		                speechthesis.stop();
			}
		};
    }

    // Method stop speech event
    public void onStopSpeech() {
        if (speechthesis != null)
            speechthesis.stop();
    }
    
    public View.OnClickListener getEventStopSpeak() {
    	return onStopSpeakListener;
    }

    // Method set up and create speech manage with iSpeech
    // =================
    private void iSpeechToSpeak() {
        prepareTTSEngine();
        // Null when the API key was rejected.
        if (speechthesis != null)
            speechthesis.setStreamType(AudioManager.STREAM_MUSIC);
    }

    // Method get instance of ispeechsynthesis
    // =====================
    private void prepareTTSEngine() {
        try {
            if (speechthesis != null) {
                speechthesis.stop();
            }
            // If this throws InvalidApiKeyException, speechthesis keeps its earlier value, which
            // is null on the first call.
            speechthesis = SpeechSynthesis.getInstance(activity);
            speechthesis.setSpeechSynthesisEvent(new SpeechSynthesisEvent() {
                @Override
                public void onPlayStart() {
                    Log.i(TAG, "onPlayStart");
                }

                @Override
                public void onPlaySuccessful() {
                	status  = false;
                	// Example: speak at 1000 ms and success at 8000 ms give 7000, which is above
                	// 6000, so available becomes false for one second.
                	duringResponse = (System.currentTimeMillis() - duringResponse);
                	if (duringResponse > MAX_TIME) {
                		available = false;
                    	// Each long playback creates its own Timer, whose task sets available back
                    	// to true after one second.
                    	timerAttemp = new Timer();
                    	TimerTask task = new TimerTask() {
							@Override
							public void run() {
								available = true;
							}
						};
						timerAttemp.schedule(task, 1 * DateUtils.SECOND_IN_MILLIS);
					}
                }

                @Override
                public void onPlayStopped() {
                    Log.i(TAG, "onPlayStopped");
                    status = false;
                }

                @Override
                public void onPlayCanceled() {
                    Log.i(TAG, "onPlayCanceled");
                    status = false;
                }

                @Override
                public void onPlayFailed(Exception e) {
                    status = false;
                }
            });
        } catch (InvalidApiKeyException e) {
            Log.e(TAG, "Invalid API key\n" + e.getStackTrace());
            Toast.makeText(activity, "ERROR: Invalid API key", Toast.LENGTH_LONG).show();
        }
    }
    
    public boolean isSpeaking () {
		return status;
    }

    // Method play speech with iSpeech.
    public void speak(String mOutPut) {
    	// mOutPut must not be null; the curly apostrophe is replaced by a plain one before
    	// speaking.
    	String speakString = mOutPut.replace('\u2019', '\'');
        // Nothing is spoken when the API key was rejected.
        if (speechthesis == null) return;
        try {
            speechthesis.getTTSEngine().clearOptionalCommand();
            speechthesis.speak(speakString);
            // The start time and the speaking status are set only when speak did not throw.
            duringResponse = System.currentTimeMillis(); //start count
            status = true;
        } catch (BusyException | NoNetworkException e) {
            e.printStackTrace();
        }
    }

    public boolean checkAvailable() {
    	return available;
    }

}
