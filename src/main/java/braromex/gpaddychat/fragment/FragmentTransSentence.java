/*
 * Translates a sentence between English and one other language, with voice input, speech output
 * and clipboard copy. onCreateView inflates the layout, binds the views and attaches the
 * listeners. It sets English as the source and the native language saved in shared preferences as
 * the target. One side is always English, and tapping either flag swaps the two and clears both
 * fields. Tapping the translate image sends the input with the current country codes to
 * GoogleTranslate on a background thread and writes the answer into the output. Recognizer results
 * arrive in onActivityResult, are kept in a static list and are copied into the input on later
 * resumes, gated by checkVoice.
 */
package braromex.gpaddychat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.braromex.floatingactionbutton.FloatingActionButton;
import com.braromex.floatingactionbutton.FloatingActionMenu;
import com.gpaddyads.utilitys.ConnectionUtility;

import braromex.gpaddychat.R;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.enums.Language;
import braromex.gpaddychat.function.ClipbroardManager;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.function.GoogleTranslate;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.utils.DeviceUtility;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

public class FragmentTransSentence extends Fragment {
    private ViewGroup viewTransSentences;
    private EditText editTextInput;
    private EditText editTextOutput;
    private ImageView imageTranslate;
    private ImageView imageIconInput;
    private ImageView imageIconOutput;
    private Language currentLanguage;
    private Language targetLanguage;
    private FloatingActionButton buttonCopyEn;
    /**
     * Start angle for the spin in turn; the modulo there keeps it within 0 to 359.
     */
    private float currentRotation;
    private FloatingActionButton buttonPlay;
    private FloatingActionMenu buttonControl;
    private GoogleSpeech gooogleSpeech;
    private ISpeechManager iSpeechManager;
    /**
     * Static, so it is shared by every instance and outlives the fragment; it holds the
     * recognizer's sentences, of which only the first is ever used.
     */
    private static List<String> listSentence;
    /**
     * Counts the resumes that copied a recognized sentence; while it is 0, onActivityResult stores
     * new results, and copying stops once it reaches 2.
     */
    private int checkVoice;
    /**
     * Static hand-off for text given before the view exists.
     */
    private static String initInput;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewTransSentences = (ViewGroup) inflater.inflate(R.layout.fragment_trans_senetences, container, false);
        bindView(viewTransSentences);
        setListener();
        // The source always starts as English, whatever direction was chosen before the view was
        // recreated.
        currentLanguage = Language.ENGLISH;
        imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
        String currentCountry = StorageDicUtils.getStringInSharePreference(Config.NATIVE_LANGUAGE, getActivity());
        targetLanguage = Language.getCodeByNameCountry(currentCountry);
        imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
        // Starting at 0 lets onActivityResult keep the recognizer's sentences and onResume copy the
        // first one into the input.
        this.checkVoice = 0;
        // Text passed through setTextInput before the view was created is shown, then cleared.
        if (initInput != null) editTextInput.setText(initInput);
        this.initInput = null;
        return viewTransSentences;
    }

    /**
     * Stores the text for the next onCreateView and, when the view is already bound, also shows it
     * at once; the value is static, so it is shared by every instance until a view creation clears
     * it.
     */
    public void setTextInput(String s){
        this.initInput = s;
        if (editTextInput != null) editTextInput.setText(s);
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after creation. With a non-empty list and
        // checkVoice at 0 or 1, the first sentence replaces the input and the counter rises, so at
        // most two resumes copy it: checkVoice 0 copies, 1 copies, 2 skips. The icons are redrawn
        // from the current direction each time.
        if( listSentence!=null && listSentence.size()>0 && this.checkVoice<2){
            editTextInput.setText(listSentence.get(0));
            imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
            imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
            this.checkVoice++;
        }
        super.onResume();
    }

    private void bindView(ViewGroup viewTransSentences) {
        editTextInput = (EditText) viewTransSentences.findViewById(R.id.edittext_input_search_trans_sentences);
        editTextOutput = (EditText) viewTransSentences.findViewById(R.id.edittext_output_search_trans_sentences);
        imageTranslate = (ImageView) viewTransSentences.findViewById(R.id.image_search_trans_sentences);
        imageIconOutput = (ImageView) viewTransSentences.findViewById(R.id.icon_country_output);
        imageIconInput = (ImageView) viewTransSentences.findViewById(R.id.icon_country_input);
        buttonControl = (FloatingActionMenu) viewTransSentences.findViewById(R.id.floatactionbutton_multiaction_translate);
        buttonCopyEn = (FloatingActionButton) viewTransSentences.findViewById(R.id.floatactionbutton_copy_en);
        buttonPlay = (FloatingActionButton) viewTransSentences.findViewById(R.id.floatactionbutton_play_translate);

        // init speech for English
        gooogleSpeech = GoogleSpeech.getNewInstance(getActivity());
        // English is always spoken with the US locale; text in the other language goes through
        // ISpeechManager instead.
        gooogleSpeech.setLocate(Locale.US);

        iSpeechManager = ISpeechManager.getInstance(getActivity());

    }

    /**
     * Spins the view one full turn around its centre, from currentRotation to currentRotation plus
     * 360. With a repeat count of 1 the 500 ms turn plays twice, about 1000 ms in all, and
     * fill-after keeps the end state. Adding 0 before the modulo leaves the start angle unchanged,
     * so each call animates from the same angle.
     */
    public void turn(View turnImg) {
        RotateAnimation anim = new RotateAnimation(
                currentRotation, currentRotation + 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        currentRotation = (currentRotation + 0) % 360;

        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setFillEnabled(true);
        anim.setRepeatCount(1);
        anim.setFillAfter(true);

        turnImg.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only while checkVoice is 0, before any recognized sentence has been
        // copied in; after onResume copies one, later recognitions are ignored.
        if(checkVoice == 0)
            listSentence = GoogleRecognizer.getResultAfterStartActivity(requestCode, resultCode, data);
    }

    AnimationSet myset;

    private void setListener() {

        // control translator
        buttonControl.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The copy and play buttons are shown only while the menu is open.
                if (opened) {
                    // show icons
                    buttonCopyEn.setVisibility(View.VISIBLE);
                    buttonPlay.setVisibility(View.VISIBLE);
                } else {
                    // hide icons
                    buttonCopyEn.setVisibility(View.GONE);
                    buttonPlay.setVisibility(View.GONE);
                }
            }
        });

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonCopyEn.setVisibility(View.GONE);
                buttonPlay.setVisibility(View.GONE);
                buttonControl.close(true);
                // The English side is spoken: the input when English is the source, otherwise the
                // output, where the English translation goes.
                if(currentLanguage == Language.ENGLISH)
                    gooogleSpeech.speak(editTextInput.getText().toString());
                else
                    iSpeechManager.speak(editTextOutput.getText().toString());
            }
        });

        buttonCopyEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the English side, chosen the same way as in the play button.
                if(currentLanguage == Language.ENGLISH)
                    ClipbroardManager.copyToClipboard(getActivity(), editTextInput.getText().toString());
                else
                    ClipbroardManager.copyToClipboard(getActivity(), editTextOutput.getText().toString());
                buttonControl.close(true);
            }
        });

        imageTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set animation rotate
                turn(imageTranslate);
                // check online
                final String input = editTextInput.getText().toString();
                // When offline, only a toast is shown; nothing is sent and the output keeps its
                // old text.
                if (!ConnectionUtility.isOnline(getActivity())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.paddy_toast_no_connect), Toast.LENGTH_SHORT).show();
                } else {
                    if (ConnectionUtility.isOnline(getActivity()) && ConnectionUtility.isOnline(getActivity())) {
                        // Input is sent as is, even when it is empty. Country codes come from
                        // the current direction, so the result follows the last icon swap. The
                        // request runs off the UI thread, and the output is set when it answers.
                        final Context context = getActivity();
                        final String original = currentLanguage.getCode().getCodeCountry();
                        final String destination = targetLanguage.getCode().getCodeCountry();
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... params) {
                                return GoogleTranslate.translate(context, input, original, destination);
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                try {
                                    // Treats each character of the answer as one Latin-1 byte and
                                    // decodes those bytes as UTF-8. For example, the two
                                    // characters "Ã©" become the bytes C3 A9, which decode to "é".
                                    editTextOutput.setText(new String(result.getBytes("ISO-8859-1"), "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // The keyboard is hidden only on the online path, once the request is sent.
                    DeviceUtility.hideKeyboard(getActivity());
                }
            }
        });

        imageIconOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which side is English. With source ENGLISH and target T, a tap gives
                // source T and target ENGLISH, and a second tap restores the first state. Both
                // fields are cleared, so no text stays in the wrong language.
                if (currentLanguage == Language.ENGLISH) {
                    currentLanguage = targetLanguage;
                    targetLanguage = Language.ENGLISH;
                    imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
                    imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
                    editTextInput.setText("");
                    editTextOutput.setText("");
                } else {
                    targetLanguage = currentLanguage;
                    currentLanguage = Language.ENGLISH;
                    imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
                    imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
                    editTextInput.setText("");
                    editTextOutput.setText("");
                }
            }
        });
        // Performs the same swap as the output flag, so tapping either flag reverses the
        // direction.
        imageIconInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLanguage == Language.ENGLISH) {
                    currentLanguage = targetLanguage;
                    targetLanguage = Language.ENGLISH;
                    imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
                    imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
                    editTextInput.setText("");
                    editTextOutput.setText("");
                } else {
                    targetLanguage = currentLanguage;
                    currentLanguage = Language.ENGLISH;
                    imageIconInput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), currentLanguage.getCode().getDrawableIcon(), null));
                    imageIconOutput.setImageDrawable(ResourcesCompat.getDrawable(getResources(), targetLanguage.getCode().getDrawableIcon(), null));
                    editTextInput.setText("");
                    editTextOutput.setText("");
                }
            }
        });
    }
}
