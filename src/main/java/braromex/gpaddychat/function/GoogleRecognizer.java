package braromex.gpaddychat.function;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the system speech recognizer; its texts come back through the activity's
 * onActivityResult.
 */
public class GoogleRecognizer {

	public static final int REQUEST_CODE_SPEECH_INPUT = 100;

	private Activity activity;

	// Always creates a new instance
	public static GoogleRecognizer getNewInstance(Activity mActivity) {
		return new GoogleRecognizer(mActivity);
	}

	private GoogleRecognizer(Activity mActivity) {
		activity = mActivity;
	}

	/**
	 * Asks the recognizer for English speech.
	 */
	public void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.US.toString());
		activity.startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
	}

	/**
	 * The recognised texts, best first; empty for any other request or a cancelled one.
	 */
	public static List<String> getResultAfterStartActivity(int requestCode, int resultCode, Intent data) {
		List<String> result = new ArrayList<>();
		if (requestCode == REQUEST_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
			List<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (texts != null) {
				result.addAll(texts);
			}
		}
		return result;
	}
}
