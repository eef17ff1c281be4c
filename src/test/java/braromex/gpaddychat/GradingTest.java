/*
 * Checks the pronunciation grading in CustomDialog and the note cutting in DocumentUtility.
 * compareSentence returns the recognized words found in the sentence. showDialogStatusRecognition
 * grades recognizer candidates into one of four StatusRecognizer values and shows a dialog with a
 * matching title, image and sound. Played sounds are captured through ShadowMediaPlayer's media
 * info provider into played, and created players through its create listener, so the grading test
 * can check which file played and that each player ended. The last test goes through the detail
 * screen using CategoryTest's row and speak helpers.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import braromex.gpaddychat.activity.PaddyDetailCategoryActivity;
import braromex.gpaddychat.customize.CustomDialog;
import braromex.gpaddychat.enums.StatusRecognizer;
import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.utils.DocumentUtility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The pronunciation grading: word matching, the four grades and the note cut off the sentence. */
@RunWith(RobolectricTestRunner.class)
public class GradingTest {

    @Test
    public void compareSentenceKeepsTheRecognisedWordsOfTheSentence() {
        // Punctuation and case do not matter; apostrophes keep a word whole.
        assertEquals(Arrays.asList("hello", "my", "name", "is", "anna"),
                CustomDialog.compareSentence("Hello, my name is Anna.", "hello my name is anna"));
        // The returned words take the recognized text's spelling, here "I" as the recognizer gave
        // it.
        assertEquals(Arrays.asList("I", "don't", "know"), CustomDialog.compareSentence("I don't know.", "I don't know"));
        // Same place, then the longest run in order: a skipped or an added word shifts the rest.
        assertEquals(Arrays.asList("nice", "meet", "you"), CustomDialog.compareSentence("Nice to meet you.", "nice meet you"));
        // The extra "oh" at the front is not kept, and "good morning" still matches as a run in
        // order.
        assertEquals(Arrays.asList("good", "morning"), CustomDialog.compareSentence("Good morning!", "oh good morning"));
        assertEquals(Arrays.asList("morning"), CustomDialog.compareSentence("Good morning!", "morning"));
        // With no word in common the result is an empty list, not null.
        assertEquals(new ArrayList<String>(), CustomDialog.compareSentence("See you later.", "tea for two"));
    }

    /**
     * Collects each data source the media info provider is asked about, in order; the last entry
     * is the sound of the latest grade.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();

    private StatusRecognizer grade(Activity activity, String sentence, String... voices) throws Exception {
        // The status is returned at once, but the dialog and its sound are handled later, so the
        // 700 ms real sleep and the idle let them run before the dialog is inspected.
        StatusRecognizer status = CustomDialog.showDialogStatusRecognition(activity, sentence, Arrays.asList(voices));
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        return status;
    }

    private void assertGrade(Activity activity, int title, int image, String sound) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_dialog_perfect).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_dialog_not_perfect).getVisibility());
        assertEquals(activity.getString(title),
                ((TextView) dialog.findViewById(R.id.text_title_dialog_pro)).getText().toString());
        // The image is checked by the resource id its drawable was created from, not by comparing
        // bitmaps.
        assertEquals(image, shadowOf(((ImageView) dialog.findViewById(R.id.image_dialog_status_recognition))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Have a nice day!",
                ((TextView) dialog.findViewById(R.id.text_dialog_word_name_item_recent)).getText().toString());
        assertSound(activity, sound);
    }

    private void assertSound(Activity activity, String sound) {
        // Sounds are played from files under the app's database directory; the non-zero length
        // shows the file was written there before playing.
        String path = activity.getDatabasePath(sound).getAbsolutePath();
        assertEquals(DataSource.toDataSource(path), played.get(played.size() - 1));
        assertTrue(activity.getDatabasePath(sound).length() > 0);
    }

    @Test
    public void distanceGivesPerfectGoodPrettyGoodOrBad() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Each sound reports a 100 ms duration and no preparation delay, so it completes
            // within the 200 ms idle at the end of the test.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The candidate with the most matching words is graded.
        assertEquals(StatusRecognizer.PERFECT, grade(activity, "Have a nice day!", "have a", "have a nice day"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_dialog_perfect).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_dialog_not_perfect).getVisibility());
        assertEquals("Have a nice day!", ((TextView) dialog.findViewById(R.id.text_content_sentences)).getText().toString());
        assertSound(activity, "perfect.wav");

        // Three of the four words match, which grades GOOD, and only the unmatched word "dog" is
        // coloured opaque red.
        assertEquals(StatusRecognizer.GOOD, grade(activity, "Have a nice day!", "have a nice dog"));
        assertGrade(activity, R.string.paddy_status_recognition_good, R.drawable.ic_good_dialog, "good.mp3");
        Spanned said = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_word_voice)).getText();
        ForegroundColorSpan[] red = said.getSpans(0, said.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());
        assertEquals("dog", said.subSequence(said.getSpanStart(red[0]), said.getSpanEnd(red[0])).toString());

        // Two of the four words grade PRETTY_GOOD, and one of the four below grades BAD.
        assertEquals(StatusRecognizer.PRETTY_GOOD, grade(activity, "Have a nice day!", "have a"));
        assertGrade(activity, R.string.paddy_status_recognition_pretty_good, R.drawable.ic_pretty_good_dialog, "pretty_good.mp3");

        assertEquals(StatusRecognizer.BAD, grade(activity, "Have a nice day!", "have"));
        assertGrade(activity, R.string.paddy_status_recognition_bad, R.drawable.ic_bad_dialog, "bad.mp3");

        // A curly apostrophe in the sentence matches the straight one the recognizer gives.
        assertEquals(StatusRecognizer.PERFECT, grade(activity, "I\u2019m fine.", "I'm fine"));

        // each sound's player is released once it has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Five grades are shown, so at least five players were created, and each must reach the
        // END state once its sound has completed.
        assertTrue(players.size() >= 5);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void noteAfterTheSentenceIsCutOffBeforeGrading() throws Exception {
        // The result is where the sentence ends before its first note or alternative: 7 for
        // "Cheers! (thanks)", 2 for "Hi / Hello [informal]" because the slash comes before the
        // bracket, 0 when the text starts with a note, and the full length 9 when there is none.
        assertEquals(7, DocumentUtility.findIndexStopInput("Cheers! (thanks)"));
        assertEquals(2, DocumentUtility.findIndexStopInput("Hi / Hello [informal]"));
        assertEquals(5, DocumentUtility.findIndexStopInput("Hello [informal] / Hi"));
        assertEquals(0, DocumentUtility.findIndexStopInput("(only a note)"));
        assertEquals(9, DocumentUtility.findIndexStopInput("Thank you"));

        ArrayList<Sentence> sentences = new ArrayList<>(Arrays.asList(new Sentence(1, "Thank you (formal)", "Cảm ơn")));
        Intent intent = new Intent().putExtra("category", sentences).putExtra("id_category", 0);
        PaddyDetailCategoryActivity detail = Robolectric.buildActivity(PaddyDetailCategoryActivity.class, intent).setup().get();
        // The row's image button starts speech recognition for that sentence, through
        // CategoryTest's shared helpers.
        View lip = CategoryTest.row((ListView) detail.findViewById(R.id.listview_detail_category), 0)
                .findViewById(R.id.image_share_item_search);
        CategoryTest.speak(detail, lip, Activity.RESULT_OK, "thank you");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_dialog_perfect).getVisibility());
        // The note "(formal)" is cut before grading, so "thank you" grades as perfect and the
        // dialog shows "Thank you".
        assertEquals("Thank you", ((TextView) dialog.findViewById(R.id.text_content_sentences)).getText().toString());
    }
}
