/*
 * Drives the chat screen under Robolectric as a user would. Each test builds the start screen,
 * clicks a bot row, and builds the conversation activity from the intent that click started. It
 * then clicks views and checks the message list, the rows stored for that bot, and any dialogs,
 * toasts or speech. Bot work finishes outside the paused main looper, so the helpers alternate
 * real sleeps with looper idling until a condition holds. Before each test, reflection and shared
 * preferences reset the static state that would otherwise leak between tests.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import braromex.gpaddychat.activity.ConversationActivity;
import braromex.gpaddychat.activity.FunctionActivity;
import braromex.gpaddychat.activity.SettingsActivity;
import braromex.gpaddychat.adapterview.ChatAdapter;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.model.Message;
import braromex.gpaddychat.utils.StorageDicUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.cocosw.bottomsheet.BottomSheet;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screen, reached as the user reaches it: a bot chosen in the start screen's list.
 * The bots' addresses are hidden strings that decode to "" here, so every bot reply is "".
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void freshState() throws Exception {
        // static state that outlives a test: the database of an earlier application, and a
        // "speaking" flag left by speech that an earlier test did not play to its end
        setStatic(ChatManagement.class, "instance", null);
        setStatic(ISpeechManager.class, "status", false);
        // The chosen language is stored before any activity is built, and the reply's translation
        // asserted as "[fr]" in the send test is produced under this setting.
        StorageDicUtils.saveStringInSharePreference("current_language", "French", RuntimeEnvironment.getApplication());
    }

    /**
     * Writes a private static field by reflection; a renamed or removed field throws
     * NoSuchFieldException here, so every test then fails in setup rather than running with stale
     * state.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static ChatManagement chats() {
        return ChatManagement.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Looks the bot up by user name to get its id, then reads its messages; the tests index the
     * result as oldest first, so get(0) is the user's message and get(1) the reply.
     */
    private static List<Message> stored(String bot) {
        return chats().getAllMessageByUser(chats().getUserByUserName(bot).getId());
    }

    /**
     * Advances the paused main looper by 50 ms of fake time, running posted and shortly delayed
     * tasks; real time does not move, so work on other threads is not waited for.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 100 times, checking before each 100 ms real sleep and idle, so roughly ten
     * seconds pass before it gives up with false. Real sleeping lets background threads finish,
     * and idling runs the results they posted to the main thread.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
            idle();
        }
        return false;
    }

    private static FunctionActivity home() throws Exception {
        // setup() runs create, start, postCreate, resume and visible; the 400 ms real sleep and
        // the idle then let work started there finish and reach the main thread before the bot
        // list is clicked.
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        Thread.sleep(400);
        idle();
        return home;
    }

    /** Clicks the bot at index in the start screen's list and starts the screen it asks for. */
    private static ActivityController<ConversationActivity> choose(FunctionActivity home, int index) throws Exception {
        ListView bots = home.findViewById(R.id.listview_themes_choice);
        // Child index equals position only while the list is scrolled to the top, which holds for
        // a freshly built start screen with its first rows shown.
        bots.performItemClick(bots.getChildAt(index), index, index);
        // A one-slot array lets the lambda, which may capture only effectively final locals, hand
        // back the intent it found; getNextStartedActivity removes the intent from the queue, so
        // it must be kept on the first hit.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(ConversationActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric does not launch activities from started intents, so the conversation screen
        // is built here with that same intent and therefore receives the extras the start screen
        // put in it.
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, next[0]).setup();
        idle();
        return chat;
    }

    private static ConversationActivity chatWithEmma() throws Exception {
        // Row 0 of the start screen is the bot the tests call Emma, which is why the checks that
        // follow read stored("Emma").
        return choose(home(), 0).get();
    }

    /** The shown row of the list item at position (the list stacks its rows from the bottom). */
    private static View row(ListView list, int position) {
        // A ListView has child views only for visible rows, so the position is shifted by the
        // first visible one; with 25 items and row 20 first shown, position 23 is child 3, and a
        // row that is off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Message message(String content, TypeChat type, String bot) {
        Message message = new Message();
        message.setContent(content);
        message.setType(type);
        // The bot's user id links the message to its conversation; the message is not stored until
        // it is passed to addMessage.
        message.setIdUser(chats().getUserByUserName(bot).getId());
        return message;
    }

    /** Opens the mode sheet with the given settings icon and picks the item with the menu id. */
    private static void pickMode(Activity chat, int settingIcon, int item) {
        chat.findViewById(settingIcon).performClick();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView grid = sheet.findViewById(R.id.bottom_sheet_gridview);
        // The sheet offers five items, the four input modes and the settings entry, and the count
        // must be five whichever icon opened it.
        assertEquals(5, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by menu id rather than grid position, so a change in the order of
            // the sheet's items does not change which mode is picked.
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == item) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
            }
        }
        idle();
    }

    private static void assertVoiceLayout(Activity chat, boolean voice) {
        // The text input row and the voice row are exclusive: exactly one of them is visible in
        // each mode.
        assertEquals(voice ? View.GONE : View.VISIBLE, chat.findViewById(R.id.layout_input_chat).getVisibility());
        assertEquals(voice ? View.VISIBLE : View.GONE, chat.findViewById(R.id.layout_voice_chat).getVisibility());
    }

    private static Intent spoken(String... texts) {
        // A recognizer result carries its candidates in EXTRA_RESULTS, best first; the speech test
        // shows the first one is the one taken.
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(texts)));
    }

    private static Intent recognizerAsked(Activity chat, int button) {
        chat.findViewById(button).performClick();
        // The click must have started the recognizer for a result; passing the returned intent
        // back to receiveResult lets Robolectric route the result to the matching request code.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        return asked;
    }

    @Test
    public void sendStoresAndShowsTheUserMessageThenTheTranslatedReply() throws Exception {
        ConversationActivity chat = chatWithEmma();
        EditText input = chat.findViewById(R.id.edit_input_chat);
        ListView list = chat.findViewById(R.id.listview_chat);
        input.setText("How are you today");
        // Sending stores the user's message at once, clears the input, and swaps the send button
        // for a progress view until the bot answers.
        chat.findViewById(R.id.layout_button_send).performClick();

        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.layout_button_send).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.progress_pie_view).getVisibility());
        assertEquals("How are you today", stored("Emma").get(0).getContent());
        assertEquals(TypeChat.USER, stored("Emma").get(0).getType());
        idle();
        // The list row appears only after idling, because the adapter's refresh is run on the main
        // looper.
        assertEquals("How are you today", text(row(list, 0), R.id.text_content_send));

        // The bot's reply comes from background work, so the test waits until the list holds the
        // user's message plus the reply.
        assertTrue("bot reply", waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_button_send).getVisibility());
        Message reply = stored("Emma").get(1);
        assertEquals(TypeChat.BOT, reply.getType());
        assertEquals("", reply.getContent());
        assertEquals("[fr]", reply.getTranslate());
        idle();
        View row = row(list, 1);
        View translation = row.findViewById(R.id.text_content_translate_receive);
        // The translation stays hidden until its control is clicked, which toggles the view to
        // visible.
        assertEquals(View.GONE, translation.getVisibility());
        row.findViewById(R.id.text_control_translate_receive).performClick();
        assertEquals(View.VISIBLE, translation.getVisibility());
        assertEquals("[fr]", text(row, R.id.text_content_translate_receive));
    }

    @Test
    public void historyShowsTheBotsMessagesAndDestroyKeepsTheLatest() throws Exception {
        FunctionActivity home = home();
        // A message for another bot shows that the history and the trimming on destroy touch only
        // the chosen bot's messages.
        chats().addMessage(message("to William", TypeChat.USER, "William"));
        for (int i = 0; i < 25; i++) {
            chats().addMessage(message("line " + i, i % 2 == 0 ? TypeChat.BOT : TypeChat.USER, "Emma"));
        }
        ActivityController<ConversationActivity> controller = choose(home, 0);
        ListView list = controller.get().findViewById(R.id.listview_chat);
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("line 23", text(row(list, 23), R.id.text_content_send));
        assertEquals("line 24", text(row(list, 24), R.id.text_content_receive));
        // scrolled to the top, the rows' views are reused: each stored holder shows its own line
        while (list.getFirstVisiblePosition() > 0) {
            // Scrolling back to the top makes the list recycle row views, which is what the holder
            // check below must survive.
            list.scrollListBy(-100);
        }
        idle();
        assertEquals("line 0", text(row(list, 0), R.id.text_content_receive));
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        for (int i = 0; i < 25; i++) {
            TextView shown = adapter.getHolderByPosition(i).textContent;
            // A position may have no stored holder text (null), but any holder present must show
            // its own line and not a recycled one.
            assertTrue(shown == null || shown.getText().toString().equals("line " + i));
        }

        controller.pause().stop().destroy();
        List<Message> kept = stored("Emma");
        assertEquals(21, kept.size());
        assertEquals("line 4", kept.get(0).getContent());
        assertEquals(1, stored("William").size());
    }

    /** Asks for a suggestion and sends a message at once, so both bot tasks run together. */
    private static void suggestAndSend(ConversationActivity chat) {
        // Asking for a suggestion and then sending at once puts both bot requests in flight
        // together.
        chat.findViewById(R.id.image_button_idea).performClick();
        ((EditText) chat.findViewById(R.id.edit_input_chat)).setText("How are you today");
        chat.findViewById(R.id.layout_button_send).performClick();
    }

    @Test
    public void suggestionAndReplyAskedTogetherBothArrive() throws Exception {
        ConversationActivity chat = chatWithEmma();
        ListView list = chat.findViewById(R.id.listview_chat);
        suggestAndSend(chat);
        // The real two-second sleep, with no idling, lets both background answers arrive before
        // either result is run on the main thread.
        Thread.sleep(2000); // both answered before either is shown
        assertTrue("bot reply", waitFor(() -> list.getAdapter().getCount() == 2));
        // The suggestion is shown in a SweetAlertDialog even though the reply was handled first.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void leavingWhileTheBotIsAskedDoesNotCrash() throws Exception {
        ActivityController<ConversationActivity> controller = choose(home(), 0);
        suggestAndSend(controller.get());
        // The dialog shown before leaving is recorded, so a suggestion shown after destroy would
        // show up as a different latest dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        Thread.sleep(2000);
        idle();
        // No new dialog appeared after destroy, and only the user's message was stored, so neither
        // late answer reached the closed screen.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(1, stored("Emma").size());
    }

    @Test
    public void longPressCopiesTheMessage() throws Exception {
        FunctionActivity home = home();
        chats().addMessage(message("See you tomorrow", TypeChat.BOT, "Emma"));
        ConversationActivity chat = choose(home, 0).get();
        ListView list = chat.findViewById(R.id.listview_chat);
        // The long-click listener is called directly with the row's view, position and id instead
        // of simulating a touch gesture.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, list.getAdapter().getItemId(0));

        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("See you tomorrow", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // The dialog's title is the message itself and its body asks for confirmation; only the
        // confirm button copies the text to the clipboard.
        assertEquals("Copy this message?", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals("See you tomorrow", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void modeSheetSwitchesTheInputLayoutsAndOpensSettings() throws Exception {
        ConversationActivity chat = chatWithEmma();
        // In the text layout the sheet opens from image_button_setting, and in the voice layout
        // from image_action_setting, so each switch uses the icon of the layout currently shown.
        pickMode(chat, R.id.image_button_setting, R.id.voice_to_voice);
        assertVoiceLayout(chat, true);
        pickMode(chat, R.id.image_action_setting, R.id.text_to_voice);
        assertVoiceLayout(chat, false);
        pickMode(chat, R.id.image_button_setting, R.id.voice_to_text);
        assertVoiceLayout(chat, true);
        pickMode(chat, R.id.image_action_setting, R.id.text_to_text);
        assertVoiceLayout(chat, false);

        pickMode(chat, R.id.image_button_setting, R.id.setting);
        assertEquals(SettingsActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recognizedSpeechFillsTheInputOrIsSentAndAnsweredAloudInVoiceMode() throws Exception {
        ConversationActivity chat = chatWithEmma();
        EditText input = chat.findViewById(R.id.edit_input_chat);
        ListView list = chat.findViewById(R.id.listview_chat);
        // A cancelled recognition with no data leaves the input empty.
        shadowOf(chat).receiveResult(recognizerAsked(chat, R.id.image_button_recognizer), Activity.RESULT_CANCELED, null);
        assertEquals("", input.getText().toString());
        // With two candidates the first fills the input; in text mode nothing is sent, so the list
        // stays empty.
        shadowOf(chat).receiveResult(recognizerAsked(chat, R.id.image_button_recognizer), Activity.RESULT_OK,
                spoken("good morning", "good mourning"));
        assertEquals("good morning", input.getText().toString());
        assertEquals(0, list.getAdapter().getCount());

        pickMode(chat, R.id.image_button_setting, R.id.voice_to_voice);
        // In voice-to-voice mode the recognized text is sent at once and the bot's reply is read
        // aloud; with an empty reply the only spoken entry is "".
        shadowOf(chat).receiveResult(recognizerAsked(chat, R.id.image_recognizer_voice), Activity.RESULT_OK,
                spoken("nice to meet you"));
        assertEquals("nice to meet you", stored("Emma").get(0).getContent());
        assertTrue("bot reply", waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(Collections.singletonList(""),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());

        // The keyboard icon in the voice layout brings back the text input row.
        chat.findViewById(R.id.image_action_keyroard).performClick();
        assertVoiceLayout(chat, false);
    }

    @Test
    public void suggestionIsOfferedAndApplyingFillsTheInputOrSendsItInVoiceMode() throws Exception {
        ConversationActivity chat = chatWithEmma();
        EditText input = chat.findViewById(R.id.edit_input_chat);
        View idea = chat.findViewById(R.id.image_button_idea);
        input.setText("my draft");
        idea.performClick();
        // While a suggestion is pending the idea button is hidden and a progress view is shown in
        // its place.
        assertEquals(View.GONE, idea.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.progress_pie_view_suggest).getVisibility());
        assertTrue("suggestion", waitFor(() -> idea.getVisibility() == View.VISIBLE));
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title quotes the suggestion, here empty, so applying it in text mode replaces "my
        // draft" with "" and stores nothing.
        assertEquals("Suggest : \"\"", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("", input.getText().toString());
        assertTrue(stored("Emma").isEmpty());

        // chosen while the suggestion is on its way: applying it sends it
        idea.performClick();
        // The mode is switched while the suggestion is still pending, and applying it then sends
        // it as a user message.
        pickMode(chat, R.id.image_button_setting, R.id.voice_to_text);
        // The wait requires a dialog different from the first one, because the earlier suggestion
        // dialog is still the latest until the new one appears.
        assertTrue("suggestion", waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog() != dialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(TypeChat.USER, stored("Emma").get(0).getType());
        ListView list = chat.findViewById(R.id.listview_chat);
        assertTrue("bot reply", waitFor(() -> list.getAdapter().getCount() == 2));
        chat.findViewById(R.id.image_action_keyroard).performClick();
    }

    @Test
    public void emptyInputIsNotSentAndNothingIsSentOrAskedOffline() throws Exception {
        ConversationActivity chat = chatWithEmma();
        ListView list = chat.findViewById(R.id.listview_chat);
        // An empty input sends nothing, and the send button stays visible because no request was
        // started.
        chat.findViewById(R.id.layout_button_send).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_button_send).getVisibility());

        // Clearing the active network info makes the device look offline to the connectivity
        // checks.
        shadowOf(chat.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) chat.findViewById(R.id.edit_input_chat)).setText("Are you there");
        chat.findViewById(R.id.layout_button_send).performClick();
        assertEquals("No internet connection. Please check it and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(stored("Emma").isEmpty());
        int toasts = ShadowToast.shownToastCount();
        chat.findViewById(R.id.image_button_idea).performClick();
        // Asking for a suggestion offline shows exactly one more toast and leaves the idea button
        // visible, so no request was started.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.image_button_idea).getVisibility());
    }
}
