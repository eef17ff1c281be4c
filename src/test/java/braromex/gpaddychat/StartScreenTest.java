/*
 * Exercises the launcher screen, FunctionActivity, under Robolectric: the navigation drawer with
 * its user header and entries, the first-run language and login dialogs, and the bot list that
 * opens a conversation. Every launch goes through launch(), which builds the activity from a
 * launcher intent and then settles, because some results are posted from other threads.
 * Preferences decide the path: when "init_app" is not "inited", the language dialog appears; once
 * it is saved, a later launch opens no new dialog. Stored messages for user 7 show whether
 * choosing a language clears the chat.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.liveo.Model.HelpItem;
import braromex.gpaddychat.activity.ConversationActivity;
import braromex.gpaddychat.activity.FunctionActivity;
import braromex.gpaddychat.activity.SettingsActivity;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.fragment.FragmentCategory;
import braromex.gpaddychat.fragment.FragmentStartChoice;
import braromex.gpaddychat.fragment.MainFragment;
import braromex.gpaddychat.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Sleeps 400 ms so that work on other threads can post its results, then runs everything
     * queued on the main looper.
     */
    static void settle() throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FunctionActivity launch() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        FunctionActivity activity = Robolectric.buildActivity(FunctionActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /**
     * Builds the row view and fires the item click with the position used as both position and id,
     * which is what the list's click listener receives.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Polls up to 100 times at 100 ms intervals, about 10 s in all, draining the looper each
     * round; it returns the first started intent, or null on timeout, because the conversation
     * starts after the connecting dialog rather than within the click itself.
     */
    private static Intent waitForStart(FunctionActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Counts stored messages for user 7, the id the first-run test seeds.
     */
    private static int messageCount() {
        return ChatManagement.getInstance(RuntimeEnvironment.getApplication()).getAllMessageByUser(7).size();
    }

    @Test
    public void drawerShowsUserAndEntriesAndSwitchesFragments() throws Exception {
        prefs.edit().putString("init_app", "inited").putString("save_username", "Lan")
                .putString("save_url", "drawable://" + R.drawable.ic_question_chat).commit();
        // The header's email is expected to come from this registered account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("lan@example.com", "com.google"));
        FunctionActivity activity = launch();

        assertEquals("Lan", ((TextView) activity.findViewById(br.liveo.navigationliveo.R.id.liveo_user_name)).getText().toString());
        assertEquals("lan@example.com", ((TextView) activity.findViewById(br.liveo.navigationliveo.R.id.liveo_user_email)).getText().toString());
        ImageView photo = activity.findViewById(br.liveo.navigationliveo.R.id.liveo_user_photo);
        // The photo loads asynchronously, so settle is repeated up to 50 times (about 20 s) until
        // a drawable appears.
        for (int i = 0; i < 50 && photo.getDrawable() == null; i++) {
            settle();
        }
        assertNotNull("saved photo shown", photo.getDrawable());

        ListView drawer = activity.findViewById(br.liveo.navigationliveo.R.id.liveo_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            names.add(((HelpItem) drawer.getAdapter().getItem(i)).getName());
        }
        // every position that onItemClick handles has its entry, and the start is one of them
        assertEquals(Arrays.asList("Categories", "Chat with a bot", "Conversation topics", "Translate", "More apps",
                "More", "Chat and templates"), names);
        // Position 1 is the start entry, and it must be a plain item rather than a sub header.
        assertEquals(1, activity.getCurrentPosition());
        assertFalse(((HelpItem) drawer.getAdapter().getItem(1)).isHeader());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentStartChoice);

        // Entry 2 swaps the container to the category fragment.
        click(drawer, 2);
        settle();
        assertEquals(2, activity.getCurrentPosition());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentCategory);

        // Entry 6 swaps the container to MainFragment.
        click(drawer, 6);
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MainFragment);

        // Entry 4 starts a store search, and after settling the container holds
        // FragmentStartChoice again instead of the MainFragment shown before.
        click(drawer, 4);
        assertEquals("market://search?q=pub:Sample+Developer", shadowOf(activity).getNextStartedActivity().getDataString());
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentStartChoice);

        // The footer below the list opens the settings screen.
        activity.findViewById(br.liveo.navigationliveo.R.id.liveo_footer).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunChoosesLanguageClearsChatAndAsksToLogin() throws Exception {
        // The country code "vn" is expected to make Vietnamese the dialog's default language.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("vn");
        Message message = new Message();
        message.setIdUser(7);
        message.setContent("hello");
        ChatManagement.getInstance(app).addMessage(message);
        assertEquals(1, messageCount());
        FunctionActivity activity = launch();

        Dialog language = ShadowDialog.getLatestDialog();
        NiceSpinner spinner = language.findViewById(R.id.nice_spinner_language);
        assertEquals("Vietnamese", spinner.getText().toString());
        spinner.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The language list is expected to hold 81 entries; French is then located by scanning
        // them.
        assertEquals(81, list.getListView().getAdapter().getCount());
        int french = 0;
        while (!"French".equals(list.getListView().getAdapter().getItem(french))) {
            french++;
        }
        shadowOf(list).clickOnItem(french);
        assertEquals("French", spinner.getText().toString());

        // Confirming saves the language, marks init_app as inited and deletes the seeded message;
        // the idle drains posted work before these checks run.
        language.findViewById(R.id.button_start_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("French", prefs.getString("current_language", ""));
        assertEquals("inited", prefs.getString("init_app", ""));
        assertEquals(0, messageCount());
        assertFalse(language.isShowing());

        // A login dialog follows the language dialog and is now the latest one.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        // Under the test environment, this login option ends with the dialog closed and a "Cancel"
        // toast.
        login.findViewById(R.id.text_share_facebook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isShowing());
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());

        // Cleared so that the next check sees only the toast from the photo tap.
        ShadowToast.reset();
        // Tapping the header photo starts the same login and ends the same way.
        activity.findViewById(br.liveo.navigationliveo.R.id.liveo_user_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCountryPicksEnglishNotNowSkipsLoginAndNoDialogOnNextStart() throws Exception {
        // An unlisted country code falls back to English.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("zz");
        launch();
        Dialog language = ShadowDialog.getLatestDialog();
        assertEquals("English", ((TextView) language.findViewById(R.id.nice_spinner_language)).getText().toString());
        language.findViewById(R.id.button_start_app).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Not now closes the login dialog without attempting a login, so no toast is shown at all.
        login.findViewById(R.id.text_cancel_share).performClick();
        settle();
        assertFalse(login.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The second launch reads the init_app saved by the first, so it opens no dialog and the
        // latest dialog is still the login one.
        launch();
        assertSame(login, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingBotSavesBotsAndOpensConversation() throws Exception {
        prefs.edit().putString("init_app", "inited").commit();
        FunctionActivity activity = launch();
        ListView bots = activity.findViewById(R.id.listview_themes_choice);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < bots.getAdapter().getCount(); i++) {
            // Names are read from each row view's username text.
            TextView name = bots.getAdapter().getView(i, null, bots).findViewById(R.id.text_username_chater);
            shown.add(name.getText().toString());
        }
        assertEquals(Arrays.asList("Emma", "William", "Special person", "Jacob", "Abigail"), shown);

        // Row 3 shows a connecting dialog while the conversation is prepared.
        click(bots, 3);
        Dialog connecting = ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        Intent started = waitForStart(activity);
        assertNotNull("conversation started", started);
        settle();
        // The connecting dialog is gone once the conversation has started and the looper has
        // settled.
        assertFalse(connecting.isShowing());
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // The chosen bot is saved as current_bot, and a fixed partner bot as support_bot.
        assertEquals("Jacob", prefs.getString("current_bot", ""));
        assertEquals("William", prefs.getString("support_bot", ""));
        // Ids must be stored for both chosen bots, and also for the TEACHER and CHARLES bots.
        for (String key : new String[] {"current_bot_id", "support_bot_id", "bot_id_TEACHER", "bot_id_CHARLES"}) {
            assertTrue(key, prefs.contains(key));
        }
    }

    @Test
    public void eachBotHasItsSupportBot() throws Exception {
        prefs.edit().putString("init_app", "inited").commit();
        FunctionActivity activity = launch();
        ListView bots = activity.findViewById(R.id.listview_themes_choice);
        // Each pair is a chosen bot and its expected support bot; row 3 is left out because the
        // previous test covers it.
        String[][] pairs = {{"Emma", "Abigail"}, {"William", "Jacob"}, {"Special person", "William"},
                {"Abigail", "William"}};
        int[] rows = {0, 1, 2, 4};
        for (int i = 0; i < rows.length; i++) {
            // Each wait also takes that tap's intent off the queue, so the next wait sees only the
            // next tap's start.
            click(bots, rows[i]);
            assertNotNull(pairs[i][0], waitForStart(activity));
            assertEquals(pairs[i][0], prefs.getString("current_bot", ""));
            assertEquals(pairs[i][1], prefs.getString("support_bot", ""));
        }
    }
}
