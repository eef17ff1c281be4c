/*
 * Robolectric tests that open the category list through the drawer of FunctionActivity, then one
 * category's detail activity, and check its rows, the UK and US voices, copying, and the dialog
 * that grades recognised speech. Shared helpers drain the main looper, lay out a list so its rows
 * exist, follow field paths to a TextToSpeech, and answer the recognizer request. Each test builds
 * its own activities through openCategories or openCategory.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import braromex.gpaddychat.activity.FunctionActivity;
import braromex.gpaddychat.activity.PaddyDetailCategoryActivity;
import braromex.gpaddychat.adapterview.ListDictAdapter;
import braromex.gpaddychat.adapterview.ListThemeAdapter;
import braromex.gpaddychat.customize.CustomDialog;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.model.SentenceDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The categories screen from FunctionActivity's drawer, a category's sentences and their actions. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Set by openCategories; openCategory reads from it the intent that the category click
     * started.
     */
    private FunctionActivity main;

    /**
     * Sleeping first gives work running on other threads time to post to the main looper before
     * every queued task is run.
     */
    static void idle() throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A list view creates its rows only in layout, so it is measured exactly 480 by 4000 pixels
     * and laid out first. getChildAt counts only visible children, hence the subtraction of the
     * first visible position; a row outside the laid-out area comes back null.
     */
    static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text to speech engine behind a field path, e.g. activity -> googleSpeech -> speak. */
    static TextToSpeech tts(Object owner, String... fields) {
        // Each name is read from the current object, or as a static field when the current object
        // is a Class. For example, tts(detail, "googleSpeech", "speak") reads detail.googleSpeech
        // and then its speak field.
        for (String field : fields) {
            owner = owner instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) owner, field)
                    : ReflectionHelpers.getField(owner, field);
        }
        // Throws ClassCastException if the path ends on anything else.
        return (TextToSpeech) owner;
    }

    /**
     * Replaces main with a freshly set-up FunctionActivity, opens the categories entry and returns
     * its list.
     */
    private ListView openCategories() throws Exception {
        main = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        idle();
        ListView drawer = main.findViewById(br.liveo.navigationliveo.R.id.liveo_list);
        // Drawer position 2 is the categories entry. The idle calls before and after let the
        // drawer and the fragment transaction settle so the list view exists.
        drawer.performItemClick(row(drawer, 2), 2, 2);
        idle();
        return main.findViewById(R.id.listview_themes);
    }

    /**
     * The detail activity is built from the exact intent the click started, so it receives
     * whatever extras the click put there.
     */
    private PaddyDetailCategoryActivity openCategory(int position) throws Exception {
        ListView themes = openCategories();
        // The id passed is position + 1, matching getIdCategory being i + 1 for row i in the first
        // test.
        themes.performItemClick(row(themes, position), position, position + 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PaddyDetailCategoryActivity.class.getName(), intent.getComponent().getClassName());
        PaddyDetailCategoryActivity detail = Robolectric.buildActivity(PaddyDetailCategoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void drawerEntryListsTheCategoriesWithCountsAndCompletion() throws Exception {
        // One sentence of "Making Friends" (3 sentences) done: 1 * 100 / 3.
        SentenceDB db = SentenceDB.getInstance(RuntimeEnvironment.getApplication());
        // The change is undone in the finally block, so later tests start with no completed
        // sentence.
        db.getListSentenceByIdCategoryNotClone(3).get(0).setComplete(true);
        ListView themes;
        try {
            themes = openCategories();
            // paging away and back makes the view again, with the same 23 rows
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Detaching and attaching the shown fragment rebuilds its view, so the list is looked
            // up again and must still hold the same rows.
            main.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            themes = main.findViewById(R.id.listview_themes);
        } finally {
            db.getListSentenceByIdCategoryNotClone(3).get(0).setComplete(false);
        }
        // Expected sentence counts of categories 1 to 23 in order; index 2, Making Friends, has 3.
        int[] counts = {4, 5, 3, 4, 3, 4, 3, 5, 4, 3, 5, 4, 3, 4, 3, 5, 4, 4, 3, 4, 5, 3, 4};
        ListThemeAdapter adapter = (ListThemeAdapter) themes.getAdapter();
        assertEquals(23, adapter.getCount());
        for (int i = 0; i < 23; i++) {
            assertEquals(i + 1, adapter.getItem(i).getIdCategory());
            assertEquals(counts[i], adapter.getItem(i).getNumbSentenccesThemes());
            // Integer division makes 1 * 100 / 3 equal to 33, and every other category stays at 0.
            assertEquals(i == 2 ? 33 : 0, adapter.getItem(i).getPercentComplete());
        }
        // Position 2 is the third category; its total label shows the count as text.
        View friends = row(themes, 2);
        assertEquals("Making Friends", ((TextView) friends.findViewById(R.id.text_title_theme)).getText().toString());
        assertEquals("3", ((TextView) friends.findViewById(R.id.text_total_sentences_theme)).getText().toString());
    }

    @Test
    public void tappingACategoryOpensItsSentencesTitleAndColour() throws Exception {
        // Position 2 opens the category with id 3, Making Friends.
        PaddyDetailCategoryActivity detail = openCategory(2);
        int colour = detail.getResources().getColor(R.color.color_background_make_friends);
        assertEquals("Making Friends", detail.getSupportActionBar().getTitle().toString());
        View bar = detail.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // The action bar background is read from the container's mBackground field and must be a
        // ColorDrawable in the category colour.
        assertEquals(colour, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
        ListView list = detail.findViewById(R.id.listview_detail_category);
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("1. Where are you from?",
                ((TextView) first.findViewById(R.id.text_word_name_item_search)).getText().toString());
        assertEquals(colour, ((ColorDrawable) first.getBackground()).getColor());
        // The meaning stays hidden without a Vietnamese SIM.
        assertEquals(View.GONE, first.findViewById(R.id.text_word_mean_item_search).getVisibility());
        // a sentence added to the shown list gets its row too
        ((ListDictAdapter) list.getAdapter()).add(new Sentence(9, "Nice to meet you.", "Rất vui được gặp bạn."));
        // The number comes from the row position, 4 for the fourth row, not from the sentence id
        // 9.
        assertEquals("4. Nice to meet you.",
                ((TextView) row(list, 3).findViewById(R.id.text_word_name_item_search)).getText().toString());

        // On a Vietnamese SIM the meaning is shown under the sentence.
        shadowOf(detail.getSystemService(TelephonyManager.class)).setSimCountryIso("vn");
        // A new activity is built from the same intent after the SIM country is set to vn; only
        // its rows are checked for the meaning.
        PaddyDetailCategoryActivity vn = Robolectric
                .buildActivity(PaddyDetailCategoryActivity.class, detail.getIntent()).setup().get();
        TextView meaning = row((ListView) vn.findViewById(R.id.listview_detail_category), 1)
                .findViewById(R.id.text_word_mean_item_search);
        assertEquals(View.VISIBLE, meaning.getVisibility());
        assertEquals("Bạn có muốn đi uống cà phê với tôi không?", meaning.getText().toString());
    }

    @Test
    public void rowActionsSpeakUkAndUsAndCopy() throws Exception {
        // Position 1 opens the category with id 2, whose rows 0 to 3 are used below.
        PaddyDetailCategoryActivity detail = openCategory(1);
        ListView list = detail.findViewById(R.id.listview_detail_category);
        // The two engines: the device voice behind googleSpeech.speak and the online voice behind
        // onlineSpeech.speechthesis.tts.
        ShadowTextToSpeech google = shadowOf(tts(detail, "googleSpeech", "speak"));
        ShadowTextToSpeech online = shadowOf(tts(detail, "onlineSpeech", "speechthesis", "tts"));

        row(list, 0).findViewById(R.id.layout_sound_UK_item_search).performClick();
        assertEquals("Good morning!", google.getLastSpokenText());
        assertEquals(Locale.UK, google.getCurrentLanguage());

        // With a network, the US button goes to the online voice; the device voice's last text is
        // still the UK one. The idle lets the online speech run its queued work.
        row(list, 1).findViewById(R.id.layout_sound_US_item_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good evening, everyone.", online.getLastSpokenText());
        assertEquals("Good morning!", google.getLastSpokenText());

        // Offline the device voice speaks with the US locale.
        shadowOf(detail.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Without an active network, the US button falls back to the device voice with Locale.US,
        // and the online voice's last text is unchanged.
        row(list, 2).findViewById(R.id.layout_sound_US_item_search).performClick();
        assertEquals("See you later.", google.getLastSpokenText());
        assertEquals(Locale.US, google.getCurrentLanguage());
        assertEquals("Good evening, everyone.", online.getLastSpokenText());

        // Copy puts the row's sentence on the clipboard and shows the copy_sentence toast.
        row(list, 3).findViewById(R.id.image_copy_item_search).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Have a nice day!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.copy_sentence), ShadowToast.getTextOfLatestToast());

        // once the device voice is released, speaking again starts a new engine
        GoogleSpeech speech = ReflectionHelpers.getField(detail, "googleSpeech");
        speech.onPause();
        speech.speak("Good night.");
        // The engine is read again after speak because the field now holds the new instance.
        ShadowTextToSpeech again = shadowOf(tts(speech, "speak"));
        assertFalse(again.isShutdown());
        assertEquals("Good night.", again.getLastSpokenText());
    }

    /** Taps the lip icon of a row, checks the recognizer request and answers it with texts. */
    static void speak(Activity activity, View lip, int resultCode, String... texts) {
        // The lip click must start the recognizer for a result. The answer goes back through the
        // activity's result path with the given code and texts, then the main looper is drained so
        // any toast or dialog appears.
        lip.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(texts)));
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lipIconGradesTheRecognisedSpeechAndMarksAPerfectRow() throws Exception {
        PaddyDetailCategoryActivity detail = openCategory(2);
        ListView list = detail.findViewById(R.id.listview_detail_category);
        ImageView lip = row(list, 1).findViewById(R.id.image_share_item_search);

        // Kept to prove that a cancelled result opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // With RESULT_CANCELED the texts are ignored; the only trace is the toast showing the
        // target sentence.
        speak(detail, lip, Activity.RESULT_CANCELED, "would you like to have a coffee with me");
        assertEquals("Would you like to have a coffee with me?", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // The exact words, apart from case and the final '?', count as perfect: the perfect layout
        // is shown and the other is hidden.
        speak(detail, lip, Activity.RESULT_OK, "would you like to have a coffee with me");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_dialog_perfect).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_dialog_not_perfect).getVisibility());
        assertEquals("Would you like to have a coffee with me?",
                ((TextView) dialog.findViewById(R.id.text_content_sentences)).getText().toString());
        // The graded row's icon turns to ic_lip_item, while untried row 0 keeps ic_no_lip_item.
        assertEquals(R.drawable.ic_lip_item, shadowOf(((ImageView) row(list, 1)
                .findViewById(R.id.image_share_item_search)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_no_lip_item, shadowOf(((ImageView) row(list, 0)
                .findViewById(R.id.image_share_item_search)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.text_ok_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recognitionDialogButtonsSpeakRetryAndClose() throws Exception {
        PaddyDetailCategoryActivity detail = openCategory(2);
        ListView list = detail.findViewById(R.id.listview_detail_category);
        // "where are you" for "Where are you from?" is graded "Good", not perfect.
        speak(detail, row(list, 0).findViewById(R.id.image_share_item_search), Activity.RESULT_OK, "where are you");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Good", ((TextView) dialog.findViewById(R.id.text_title_dialog_pro)).getText().toString());
        // The dialog's engine is a static field of CustomDialog, so the path starts from the
        // class.
        TextToSpeech engine = tts(CustomDialog.class, "googleSpeech", "speak");
        ShadowTextToSpeech voice = shadowOf(engine);
        ShadowTextToSpeech online = shadowOf(tts(detail, "onlineSpeech", "speechthesis", "tts"));

        // The slow button speaks the sentence in the UK voice at rate 40 and the UK button at 80.
        // Both use the same engine, so two texts are spoken.
        dialog.findViewById(R.id.layout_dialog_slow).performClick();
        assertEquals("Where are you from?", voice.getLastSpokenText());
        assertEquals(Locale.UK, voice.getCurrentLanguage());
        assertEquals(40, rate(engine));
        dialog.findViewById(R.id.layout_dialog_sound_UK_item_recent).performClick();
        assertEquals(80, rate(engine));
        assertEquals(2, voice.getSpokenTextList().size());
        // The US button goes to the online voice, so the device voice's count stays at 2.
        dialog.findViewById(R.id.layout_dialog_sound_US_item_recent).performClick();
        assertEquals("Where are you from?", online.getLastSpokenText());
        assertEquals(2, voice.getSpokenTextList().size());

        // Try again closes the dialog, toasts the sentence and starts a new recognizer request.
        dialog.findViewById(R.id.layout_dialog_try_again).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Where are you from?", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult again = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, again.intent.getAction());

        // A one-word answer brings up a different dialog, which is closed by its close button.
        shadowOf(detail).receiveResult(again.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("where"))));
        Dialog bad = ShadowDialog.getLatestDialog();
        assertTrue(bad != dialog && bad.isShowing());
        bad.findViewById(R.id.layout_close_dialog).performClick();
        assertFalse(bad.isShowing());
    }

    /**
     * Reads the rate from the engine's mParams bundle; Bundle.getInt gives 0 when no rate has been
     * set.
     */
    private static int rate(TextToSpeech engine) {
        return ((android.os.Bundle) ReflectionHelpers.getField(engine, "mParams"))
                .getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }
}
