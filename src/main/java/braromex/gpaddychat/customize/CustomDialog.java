/*
 * Builds and shows the app's modal dialogs: a generic untitled dialog, a native-language picker, a
 * share prompt and a pronunciation-result dialog. The result dialog scores speech-recognizer
 * candidates against the expected sentence with compareSentence. It marks unmatched words in red,
 * picks one of four verdicts and queues a matching sound clip on a shared Timer. The current
 * activity, the result dialog's views and the speech engines live in static fields. So
 * bindViewStatusRecognition must fill them before setListener wires the clicks, and each new
 * dialog replaces the previous one's references.
 */
package braromex.gpaddychat.customize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.gc.materialdesign.views.LayoutRipple;
import com.gpaddyads.utilitys.ConnectionUtility;

import braromex.gpaddychat.R;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.config.Supportlanguage;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.enums.Language;
import braromex.gpaddychat.enums.Speed;
import braromex.gpaddychat.enums.StatusRecognizer;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.function.PlayManager;
import braromex.gpaddychat.model.Code;
import braromex.gpaddychat.utils.DeviceUtility;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.angmarch.views.ItemSpinner;
import org.angmarch.views.NiceSpinner;

public class CustomDialog extends DialogFragment {

	/**
	 * Activity of the most recent language or recognition dialog; used for resources, sound-file
	 * copying, toasts and the speech engines.
	 */
	private static Activity activity;
	/**
	 * Local engine used for UK, slow and offline US playback. onlineSpeech is used for US playback
	 * when a connection exists. Both are set by initSpeech and stay null until a recognition
	 * dialog has been shown.
	 */
	private static GoogleSpeech googleSpeech;
	private static ISpeechManager onlineSpeech;

	/**
	 * Views of the latest recognition dialog. They are assigned in bindViewStatusRecognition and
	 * read by setListener.
	 */
	private static TextView layoutOkDialog;
	private static RelativeLayout layoutNotPerfect, layoutPerfect,
			layouTryAgain, layoutSlow, layoutClose;
	private static TextView textSendReport, textCancelReport,
			titleNotPerfect, textWordReport, textOriginal, textPerfect,
			textVoices;
	private static EditText textReportFeedback;
	private static LinearLayout layoutSoundUS, layoutSoundUk;

	/**
	 * Shared between calls so startPlayFile can cancel a clip still pending from an earlier
	 * dialog.
	 */
	private static Timer timer;
	private static TimerTask task;

	private static ImageView imageStatusRecognizer;

	/**
	 * Returns the dialog unshown, so the caller must call show(). requestFeature runs before
	 * setContentView because a window feature can't be requested once content has been added.
	 */
	public static Dialog createCustomDialogView(int layout, Activity mActivity) {
		Dialog myDialog = new Dialog(mActivity);
		myDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		myDialog.setContentView(layout);

		// A transparent window background, so only the layout's own background is drawn.
		myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return myDialog;

	}

	private static void initSpeech(Activity activity) {
		googleSpeech = GoogleSpeech.getNewInstance(activity);
		onlineSpeech = ISpeechManager.getInstance(activity);
	}

	public static void showDialogChoiceLanguage(Activity mActivity,
			ChatManagement chatManagement, NiceSpinner niceSpinner) {
		Dialog dialog = new Dialog(mActivity);
		// Kept statically because the start button's handler saves the preference with it.
		activity = mActivity;
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choice_language);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Back presses and outside taps don't close this dialog. The start button is the only way
		// out, so a language is always saved before it closes.
		dialog.setCancelable(false);

		final NiceSpinner spinner = (NiceSpinner) dialog
				.findViewById(R.id.nice_spinner_language);
		LayoutRipple buttonStart = (LayoutRipple) dialog
				.findViewById(R.id.button_start_app);
		// The preselected country comes from a device code mapped through Language. Its name is
		// shown before any list is attached.
		int code = DeviceUtility.getZipCode(activity);
		Code country = Language.getCodeByPhoneCode(code);

		final List<ItemSpinner> dataset = Supportlanguage.getAllLamguage();

		// The full language list is attached on each tap on the spinner, not when the dialog
		// opens.
		spinner.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				spinner.attachDataSource(dataset);
			}
		});
		spinner.setText(country.getNameCountry());
		buttonStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				String currentCountry = spinner.getText().toString();
				// niceSpinner is optional; null skips copying the choice into a spinner on the
				// calling screen.
				if (niceSpinner != null) {
					niceSpinner.setText(currentCountry);
				}
				StorageDicUtils.saveStringInSharePreference(Config.NATIVE_LANGUAGE,
						currentCountry, activity);
				// recreate new conversation in change nation
				chatManagement.cleanAllMessage();
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public static StatusRecognizer showDialogStatusRecognition(
			Activity mActivity, String sentenceOrignal, List<String> sentenceVoice) {
		// The verdict is computed synchronously while binding, so it is returned as soon as the
		// dialog is shown, not when the user closes it.
		StatusRecognizer status = StatusRecognizer.NONE;
		Dialog dialog = new Dialog(mActivity);
		// Must be set before binding, because bindViewStatusRecognition reads resources through it
		// and the queued sound task copies files with it.
		activity = mActivity;
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.paddy_dialogrecognition);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		status = bindViewStatusRecognition(dialog, sentenceOrignal, sentenceVoice);
		// The engines are created after binding but before show, so they exist by the time any
		// sound button can be tapped.
		initSpeech(activity);		
		setListener(dialog, sentenceOrignal);
		dialog.show();
		return status;

	}

	/**
	 * Returns the dialog unshown; each of the two buttons only dismisses it.
	 */
	public static Dialog showDialogLoginFacebook(Activity activity,
			final CallbackManager callBackManager,
			final FacebookCallback<Sharer.Result> shareCallBack,
			final FacebookCallback<LoginResult> loginCallback) {
		Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.setContentView(R.layout.paddy_dialog_question_share);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textShare = (TextView) dialog
				.findViewById(R.id.text_share_facebook);
		TextView textCancel = (TextView) dialog
				.findViewById(R.id.text_cancel_share);
		textShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		textCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Finds the views, picks the best-matching recognizer candidate and counts unmatched original
	 * words. It then switches between the perfect and not-perfect layouts and starts the matching
	 * clip.
	 */
	private static StatusRecognizer bindViewStatusRecognition(Dialog mDialog, String sentenceOrignal,
			List<String> sentenceVoice) {
		StatusRecognizer status = StatusRecognizer.NONE;
		layoutNotPerfect = (RelativeLayout) mDialog.findViewById(R.id.layout_dialog_not_perfect);
		layoutClose = (RelativeLayout) mDialog.findViewById(R.id.layout_close_dialog);
		layoutSlow = (RelativeLayout) mDialog.findViewById(R.id.layout_dialog_slow);
		layouTryAgain = (RelativeLayout) mDialog.findViewById(R.id.layout_dialog_try_again);
		layoutPerfect = (RelativeLayout) mDialog.findViewById(R.id.layout_dialog_perfect);

		titleNotPerfect = (TextView) mDialog.findViewById(R.id.text_title_dialog_pro);
		textPerfect = (TextView) mDialog.findViewById(R.id.text_content_sentences);

		textOriginal = (TextView) mDialog.findViewById(R.id.text_dialog_word_name_item_recent);
		textVoices = (TextView) mDialog.findViewById(R.id.text_word_voice);
		layoutOkDialog = (TextView) mDialog.findViewById(R.id.text_ok_dialog);
		layoutSoundUk = (LinearLayout) mDialog.findViewById(R.id.layout_dialog_sound_UK_item_recent);
		layoutSoundUS = (LinearLayout) mDialog.findViewById(R.id.layout_dialog_sound_US_item_recent);
		imageStatusRecognizer = (ImageView) mDialog.findViewById(R.id.image_dialog_status_recognition);
		// Curly apostrophes become plain ones so contractions compare equal to the recognizer's
		// text.
		sentenceOrignal = sentenceOrignal.replace('\u2019', '\'');
		int distance = 0;
	
		List<String> originalStand = new ArrayList<String>();
		List<String> valid = new ArrayList<String>();
		List<String> temp = new ArrayList<String>();
		String bestVoice = "";
		// Keeps the candidate with the most matched words. The strict comparison keeps the
		// earliest candidate on a tie.
		for (String voice : sentenceVoice) {
			temp = compareSentence(sentenceOrignal, voice);
			if(temp.size() > valid.size()){
				valid = temp;
				bestVoice = voice;
			}
		}
				
		// If no candidate matches any word, the first one is shown. With no candidates, bestVoice
		// stays empty.
		if(bestVoice.length() == 0 && sentenceVoice.size() > 0){
			bestVoice = sentenceVoice.get(0);
		}
		
		String[] oris = sentenceOrignal.split(" ");
		for(int i=0; i<oris.length; i++){				
			String temps = oris[i];
			if(!temps.contains("'")){
				temps = temps.replaceAll("\\W", "");			
			}			
			if(temps.length() == 0)
				continue;
			originalStand.add(temps);
		}
		
		
		String voiceDisplay = "<html>";
		String[] voices = bestVoice.split(" ");
		for(String word : voices){
			// valid holds words as spelled in the recognized text, so this exact lookup finds them
			// even when their case differs from the original.
			if(valid.contains(word)){
				voiceDisplay = voiceDisplay  + word + " ";
			}
			else{
				voiceDisplay = voiceDisplay  + "<font color=\"#FF0000\">" + word + "</font>" + " ";
			}
		}
		voiceDisplay = voiceDisplay + "</html>";
				
		distance = originalStand.size() - valid.size(); 
		if (distance == 0) {
			layoutPerfect.setVisibility(View.VISIBLE);
			layoutNotPerfect.setVisibility(View.GONE);
			// The perfect layout shows only the original sentence, without the marked-up
			// recognized text.
			textPerfect.setText(sentenceOrignal);
			status = StatusRecognizer.PERFECT;
			startPlayFile("perfect.wav");
		}
		if (distance == 1) {
			layoutPerfect.setVisibility(View.GONE);
			layoutNotPerfect.setVisibility(View.VISIBLE);
			imageStatusRecognizer.setImageDrawable(ResourcesCompat.getDrawable(
					activity.getResources(), R.drawable.ic_good_dialog, null));
			titleNotPerfect.setText(activity.getResources().getString(
					R.string.paddy_status_recognition_good));
			textOriginal.setText(sentenceOrignal);
			textVoices.setText(Html.fromHtml(voiceDisplay));
			status = StatusRecognizer.GOOD;
			startPlayFile("good.mp3");
		}
		if (distance == 2) {
			layoutPerfect.setVisibility(View.GONE);
			layoutNotPerfect.setVisibility(View.VISIBLE);
			imageStatusRecognizer.setImageDrawable(ResourcesCompat.getDrawable(
					activity.getResources(),
					R.drawable.ic_pretty_good_dialog, null));
			textOriginal.setText(sentenceOrignal);
			titleNotPerfect
					.setText(activity
							.getResources()
							.getString(R.string.paddy_status_recognition_pretty_good));
			textVoices.setText(Html.fromHtml(voiceDisplay));
			status = StatusRecognizer.PRETTY_GOOD;
			startPlayFile("pretty_good.mp3");
		}
		if (distance >= 3) {
			layoutPerfect.setVisibility(View.GONE);
			layoutNotPerfect.setVisibility(View.VISIBLE);
			imageStatusRecognizer.setImageDrawable(ResourcesCompat.getDrawable(
					activity.getResources(), R.drawable.ic_bad_dialog, null));
			titleNotPerfect.setText(activity.getResources().getString(
					R.string.paddy_status_recognition_bad));
			textOriginal.setText(sentenceOrignal);
			textVoices.setText(Html.fromHtml(voiceDisplay));
			status = StatusRecognizer.BAD;
			startPlayFile("bad.mp3");
		}
		return status;
	}

	/**
	 * Reads the static views, activity and speech engines, so bindViewStatusRecognition and
	 * initSpeech must already have run for this dialog.
	 */
	public static void setListener(final Dialog dialog,
			final String sentenceOriginal) {

		layoutOkDialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		layoutClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		layouTryAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then shows the sentence in a toast while a new recognition
				// prompt starts.
				dialog.dismiss();
				Toast.makeText(activity, sentenceOriginal, Toast.LENGTH_SHORT)
						.show();
				GoogleRecognizer recognizer = GoogleRecognizer
						.getNewInstance(activity);
				recognizer.promptSpeechInput();

			}
		});

		layoutSlow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locale and speed are set on every tap because the same engine is shared by the
				// other buttons, which leave their own settings behind.
				googleSpeech.setLocate(Locale.UK);
				googleSpeech.setSpeed(Speed.SLOW);
				googleSpeech.speak(sentenceOriginal);
			}
		});
		layoutSoundUk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				googleSpeech.setLocate(Locale.UK);
				googleSpeech.setSpeed(Speed.NORMAL);
				googleSpeech.speak(sentenceOriginal);
			}
		});
		layoutSoundUS.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                    // With a connection the online engine speaks the sentence. Offline, the local
                    // engine is switched to a US locale at normal speed.
                    if (ConnectionUtility.isOnline(activity)) {

                        onlineSpeech.speak(sentenceOriginal);
                    } else {
                        googleSpeech.setLocate(Locale.US);
                        googleSpeech.setSpeed(Speed.NORMAL);
                        googleSpeech.speak(sentenceOriginal);
                    }

			}
		});
	}
	

	/*
	 * Returns the words of the recognized sentence that match the entered sentence.
	 */
	public static List<String> compareSentence(String sentenceOrignal, String sentenceVoice){
		List<String> valid = new ArrayList<String>();
		List<String> originalStand = new ArrayList<String>();
		
		// Splits on single spaces only. Recognized words keep any punctuation, while original
		// tokens are cleaned the same way as in bindViewStatusRecognition.
		String[] originals = sentenceOrignal.split(" ");
		String[] voices = sentenceVoice.split(" ");
		for(int i=0; i<originals.length; i++){				
			String temps = originals[i];
			if(!temps.contains("'")){
				temps = temps.replaceAll("\\W", "");			
			}			
			if(temps.length() == 0)
				continue;
			originalStand.add(temps);
		}
		
		
		// First pass compares position i of the original with position i of the recognized text,
		// case-insensitively, up to the shorter length. Example: a b c against a x c adds a and c.
		int bound = 0;
		if(originalStand.size() > voices.length){
			bound = voices.length;
		}
		else{
			bound = originalStand.size();
		}
			
		for(int i=0; i<bound; i++){
			
			if(originalStand.get(i).equalsIgnoreCase(voices[i])){
				valid.add(voices[i]);
			}
		}
		
		List<String> tempValid = new ArrayList<String>();
		List<String> temps = new ArrayList<String>();
		// Second pass: from each start i, recognized words are scanned left to right, and k
		// advances whenever one equals original word k. This gives an in-order match that may skip
		// recognized words. The longest run is kept, and ties keep the first.
		for(int i=0; i<originalStand.size(); i++){
			int k = i;
			temps = new ArrayList<String>();
			for(int j=0; j<voices.length; j++){
				if(originalStand.get(k).equalsIgnoreCase(voices[j])){
					temps.add(voices[j]);
					k++;
				}
				// Stops once every original word from i onward has been matched, so original word
				// k is never read past the end.
				if( k == originalStand.size()){
					break;
				}
			}
			if(tempValid.size() < temps.size()){
				tempValid = temps;
			}
			
		}
		 
		// Words from the longest run are merged in only if absent, so a word already matched by
		// position isn't counted twice.
		for(String word : tempValid){
			if(!valid.contains(word))
				valid.add(word);
		}
		
		return valid;
	}
	
	
	/* Play file sound */
	private static void initPlayTask(final String fileName) {
		// Runs on the Timer's background thread. When the bare file name doesn't resolve to an
		// existing file, the asset-copy helper runs first. Playback then reads the file from the
		// activity's database directory.
		task = new TimerTask() {
			@Override
			public void run() {
				File file = new File(fileName);
				if (!file.exists()) {
					StorageDicUtils.copyFromAssetToData(activity, fileName,
							fileName);
				}
				PlayManager.playAudio(activity.getDatabasePath(fileName)
						.getAbsolutePath());

			}
		};
	}

	private static void startPlayFile(String fileName) {
		// The previous dialog's timer is cancelled, so its thread ends.
		if (timer != null) timer.cancel();
		// A fresh Timer is needed because a cancelled Timer can't schedule tasks again.
		timer = new Timer();
		// initPlayTask fills the shared task field, which must happen before schedule reads it.
		initPlayTask(fileName);
		// The clip starts 500 ms after the verdict is bound.
		timer.schedule(task, 500);
	}

}
