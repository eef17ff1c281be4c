/*
 * Checks the sentence translator reached through drawer entry 3 of FunctionActivity.
 * openTranslator saves Vietnamese as the user's language and skips the first-run dialogs; each
 * test then drives the screen's views: typing into the input, tapping the search image, swapping
 * direction with the flags, and using the floating menu to speak or copy. Answers arrive off the
 * UI thread, so translate() polls the output field until it changes. The last test calls
 * NetwordUtils.translateQuickGoogle directly, with a context whose server URL points at a closed
 * port.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.clans.fab.FloatingActionMenu;

import braromex.gpaddychat.activity.FunctionActivity;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.utils.NetwordUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The translator screen (drawer entry 3, FragmentTransSentence) against the running translate
 * stand-in, which answers "[<target code>] <text>".
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private Activity activity;
    /**
     * Kept so that a test can pause and resume the same activity.
     */
    private ActivityController<FunctionActivity> controller;

    /** Starts the app with Vietnamese saved as the user's language and picks the translator in the drawer. */
    private void openTranslator() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("init_app", "inited").putString("current_language", "Vietnamese").commit();
        controller = Robolectric.buildActivity(FunctionActivity.class).setup();
        activity = controller.get();
        settle();
        ListView drawer = activity.findViewById(br.liveo.navigationliveo.R.id.liveo_list);
        // The shadow fires the list's item click listener for entry 3 directly.
        shadowOf(drawer).performItemClick(3);
        settle();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditText input() {
        return activity.findViewById(R.id.edittext_input_search_trans_sentences);
    }

    private EditText output() {
        return activity.findViewById(R.id.edittext_output_search_trans_sentences);
    }

    /** Taps translate and waits (up to 3 s) for the output to change. */
    private String translate(String text) throws InterruptedException {
        // The output text before the tap is the baseline, and polling stops as soon as it differs;
        // an answer equal to the previous output therefore returns only after the full 3 s (30 ×
        // 100 ms).
        String before = output().getText().toString();
        input().setText(text);
        activity.findViewById(R.id.image_search_trans_sentences).performClick();
        for (int i = 0; i < 30 && output().getText().toString().equals(before); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return output().getText().toString();
    }

    /**
     * Returns the resource id the flag's drawable was created from, so a flag can be compared with
     * an id such as R.drawable.en.
     */
    private int flag(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void translatesEnglishIntoTheSavedLanguage() throws Exception {
        openTranslator();
        // English is the starting source, and the saved Vietnamese is the target.
        assertEquals(R.drawable.en, flag(R.id.icon_country_input));
        assertEquals(R.drawable.vi, flag(R.id.icon_country_output));
        // the tap returns before the answer: the request runs off the UI thread
        input().setText("hello");
        activity.findViewById(R.id.image_search_trans_sentences).performClick();
        // Checked right after the click, before any looper drain, so the answer cannot have been
        // applied yet.
        assertEquals("", output().getText().toString());
        // translate() takes "" as its baseline and waits for the answer tagged with the target
        // code vi.
        assertEquals("[vi] hello", translate("hello"));
    }

    @Test
    public void recognizedSpeechFillsTheInputWhenTheScreenResumes() throws Exception {
        openTranslator();
        // Recognition is started for a result; the captured intent lets a result be delivered back
        // to it.
        GoogleRecognizer.getNewInstance(activity).promptSpeechInput();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Two candidates are returned, and only the first is expected in the input.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("thank you", "thank ewe"))));
        // The text is expected only after the screen resumes, so the pause and resume cycle is
        // what applies the stored result.
        controller.pause().resume();
        assertEquals("thank you", input().getText().toString());
    }

    @Test
    public void eitherFlagSwapsTheDirectionAndClearsBothFields() throws Exception {
        openTranslator();
        translate("hello");
        // Tapping the output flag swaps the languages and empties both fields.
        activity.findViewById(R.id.icon_country_output).performClick();
        assertEquals("", input().getText().toString());
        assertEquals("", output().getText().toString());
        assertEquals(R.drawable.vi, flag(R.id.icon_country_input));
        assertEquals(R.drawable.en, flag(R.id.icon_country_output));
        // Non-ASCII text goes out as UTF-8 and comes back right through the ISO-8859-1 re-decoding.
        assertEquals("[en] xin chào", translate("xin chào"));

        // The input flag swaps back the same way, restoring English to Vietnamese.
        activity.findViewById(R.id.icon_country_input).performClick();
        assertEquals("", input().getText().toString());
        assertEquals("", output().getText().toString());
        assertEquals(R.drawable.en, flag(R.id.icon_country_input));
        assertEquals("[vi] hello", translate("hello"));
    }

    @Test
    public void offlineTheToastSaysSoAndTheOutputKeepsItsText() throws Exception {
        openTranslator();
        translate("hello");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen should treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        translate("good night");
        // The no-connection toast appears, and the earlier translation stays in the output instead
        // of being cleared.
        assertEquals(activity.getString(R.string.paddy_toast_no_connect), ShadowToast.getTextOfLatestToast());
        assertEquals("[vi] hello", output().getText().toString());
    }

    @Test
    public void playSpeaksAndCopyCopiesTheSameSide() throws Exception {
        openTranslator();
        // The iSpeech stand-in's engine is the last one made when the screen opened (after GoogleSpeech's).
        ShadowTextToSpeech iSpeech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The other engine is reached by reflection through the fragment's gooogleSpeech field and
        // then that object's speak field.
        TextToSpeech google = (TextToSpeech) ReflectionHelpers.getField(ReflectionHelpers.getField(
                ((FunctionActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container),
                "gooogleSpeech"), "speak");
        FloatingActionMenu menu = activity.findViewById(R.id.floatactionbutton_multiaction_translate);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Play and copy both act on the field that holds English; with English as the input, that
        // is "hello".
        translate("hello");
        // Opened without animation before each tap, so the button is shown at once.
        menu.open(false);
        activity.findViewById(R.id.floatactionbutton_play_translate).performClick();
        menu.open(false);
        activity.findViewById(R.id.floatactionbutton_copy_en).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", shadowOf(google).getLastSpokenText());
        assertNull(iSpeech.getLastSpokenText());
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.icon_country_input).performClick();
        translate("xin chào");
        // Cleared so the null check below proves this play went to the other engine.
        shadowOf(google).clearLastSpokenText();
        menu.open(false);
        activity.findViewById(R.id.floatactionbutton_play_translate).performClick();
        menu.open(false);
        activity.findViewById(R.id.floatactionbutton_copy_en).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the swap English is on the output side, so the output text is spoken by the
        // last-made engine and copied.
        assertEquals("[en] xin chào", iSpeech.getLastSpokenText());
        assertNull(shadowOf(google).getLastSpokenText());
        assertEquals("[en] xin chào", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anUnreachableServerGivesAnEmptyTranslationNotNull() {
        // The screen re-decodes the answer at once, so null here would crash it.
        final Resources res = RuntimeEnvironment.getApplication().getResources();
        // Wraps the application so that only translate_server_url resolves to a closed port; every
        // other string comes from the real resources.
        Context elsewhere = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.translate_server_url ? "http://127.0.0.1:1/translate" : res.getString(id);
                    }
                };
            }
        };
        // A failed request is expected to produce an empty string.
        assertEquals("", NetwordUtils.translateQuickGoogle(elsewhere, "hello", "en", "vi"));
    }
}
