package braromex.gpaddychat.function;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import braromex.gpaddychat.enums.Speed;

import java.util.Locale;

public class GoogleSpeech {

	// variable
	// ===============
	private static Context context;
	private TextToSpeech speak;
	private Speed speed;

	// Always creates a new instance
	// ===========
	public static GoogleSpeech getNewInstance(Context mContext) {
		return new GoogleSpeech(mContext);
	}

	// method set speed speech
	// ===========
	@SuppressWarnings("deprecation")
	public void setSpeed(Speed speed) {
		// Rates are relative to the engine's normal rate of 1.0, so NORMAL plays at 0.8 of it and
		// SLOW at 0.4.
		if (speed == Speed.SLOW) {
			speak.setSpeechRate(0.4f);
		}
		if (speed == Speed.NORMAL) {
			speak.setSpeechRate(0.8f);
		}
		if (speed == Speed.FAST) {
			speak.setSpeechRate(0.9f);
		}
	}
	
	public void setPitch(float pitch){
		speak.setPitch(pitch);
	}

	// Method set language for speech
	// =======
	public void setLocate(Locale locate) {
		speak.setLanguage(locate);
	}

	// Method speak
	// =========
	public void speak(String input) {
		// A missing engine is created here with the same init callback, which sets NORMAL speed
		// only once init succeeds.
		if (speak == null) {
			speak = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status != TextToSpeech.ERROR) {
						speed = Speed.NORMAL;
						setSpeed(speed);
					}
				}
			});
		}
		// Curly apostrophes become plain ones; QUEUE_FLUSH drops whatever is still queued or
		// playing.
		String speakString = input.replace('\u2019', '\'');
		speak.speak(speakString, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	/**
	 * Get status text to speech is speaking.
	 */
	public boolean isSpeaking () {
		if (speak != null) {
			return speak.isSpeaking();
		}
		return false;
	}

	// Stop and release the text to speech engine; a later speak makes a new one
	// ========
	public void onPause() {
		if (speak != null) {
			speak.stop();
			speak.shutdown();
			speak = null;
		}
	}

	// Constructor
	// ===========
	private GoogleSpeech(Context mContext) {
		// The context is static, so the most recent instance's context is the one every instance
		// uses.
		context = mContext;
		if (speak != null) {
			speak.shutdown();
		}
		speak = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					speed = Speed.NORMAL;
					setSpeed(speed);
				}
			}
		});
	}

}
