/*
 * Drives SettingsActivity under Robolectric: each test builds the activity, clicks one of its
 * rows, and then inspects the intent it started, the dialog it opened, or the shared preferences
 * it wrote. The language test also seeds the chat database and the SIM country, so both the
 * dialog's default and the deletion of stored messages can be observed. Preferences and the chat
 * singleton are taken from the Robolectric application.
 */
package braromex.gpaddychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import braromex.gpaddychat.activity.ProgressIndicator;
import braromex.gpaddychat.activity.SettingsActivity;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.fragment.IntroFragment;
import braromex.gpaddychat.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The web address of the app's store page: it is the shared text, and the rate target when
     * nothing handles the market scheme.
     */
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=braromex.gpaddychat";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * setup() runs the activity through create, start, resume and visible, so its rows can be
     * clicked as soon as this returns.
     */
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * The shadow pops started intents from a queue, so successive calls return each click's intent
     * in turn, or null if the click started nothing.
     */
    private static Intent clickRow(SettingsActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void languageRowAndSpinnerChooseLanguageAndClearChat() {
        // The SIM country sets the dialog's default language independently of the saved one: the
        // row shows the saved French, while the dialog opens on Vietnamese.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("vn");
        prefs.edit().putString("current_language", "French").commit();
        ChatManagement chat = ChatManagement.getInstance(app);
        Message message = new Message();
        // A stored message for user 9, used to show that confirming a language deletes the chat.
        message.setIdUser(9);
        chat.addMessage(message);
        SettingsActivity activity = open();
        TextView spinner = activity.findViewById(R.id.nice_spinner_language_setting);
        assertEquals("French", spinner.getText().toString());

        activity.findViewById(R.id.layout_language_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Vietnamese", ((TextView) dialog.findViewById(R.id.nice_spinner_language)).getText().toString());
        dialog.findViewById(R.id.button_start_app).performClick();
        // Drains work posted by the confirm click before the dialog and preferences are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Vietnamese", spinner.getText().toString());
        assertEquals("Vietnamese", prefs.getString("current_language", ""));
        assertEquals(0, chat.getAllMessageByUser(9).size());

        // Tapping the spinner text opens a fresh language dialog instead of reusing the first one.
        spinner.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, second);
        second.findViewById(R.id.nice_spinner_language).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        int german = 0;
        // German's list position isn't fixed by this test, so it is found by scanning the
        // adapter's items.
        while (!"German".equals(list.getListView().getAdapter().getItem(german))) {
            german++;
        }
        shadowOf(list).clickOnItem(german);
        second.findViewById(R.id.button_start_app).performClick();
        assertEquals("German", spinner.getText().toString());
        assertEquals("German", prefs.getString("current_language", ""));
    }

    @Test
    public void rateShareAboutOpenTheirPagesAndUpArrowCloses() {
        SettingsActivity activity = open();
        // Activity checking is off by default, so the market intent is recorded as started even
        // though nothing handles it.
        Intent rate = clickRow(activity, R.id.layout_rate_us_settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=braromex.gpaddychat", rate.getDataString());

        Intent share = clickRow(activity, R.id.layout_share_settings);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        Intent about = clickRow(activity, R.id.layout_about_us_settings);
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals("http://developer.example", about.getDataString());

        // The toolbar up arrow arrives as android.R.id.home; handling it returns true and finishes
        // the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensWebPageWhenNoStoreApp() {
        // A browser activity is registered for http and activity checking is turned on, so the
        // market intent cannot be started and the rate row is expected to fall back to the http
        // store page.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);

        Intent rate = clickRow(open(), R.id.layout_rate_us_settings);
        assertEquals(STORE_PAGE, rate.getDataString());
    }

    @Test
    public void helpShowsTheFiveIntroSlides() {
        Intent help = clickRow(open(), R.id.layout_help_settings);
        assertEquals(ProgressIndicator.class.getName(), help.getComponent().getClassName());

        // The help intent is passed on so that whatever it carries reaches ProgressIndicator.
        ProgressIndicator indicator = Robolectric.buildActivity(ProgressIndicator.class, help).setup().get();
        ViewPager pager = indicator.findViewById(R.id.viewpager_intro);
        assertEquals(5, pager.getAdapter().getCount());
        int[] colors = {R.color.background_intro_blue, R.color.background_intro_white,
                R.color.background_intro_yellow, R.color.background_intro_white, R.color.background_intro_blue};
        for (int i = 0; i < 5; i++) {
            // Without smooth scrolling the page switches immediately; the idle lets the adapter
            // attach that page's fragment.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The tag follows the support FragmentPagerAdapter's "android:switcher:<pager
            // id>:<position>" format, so each slide can be found without reaching into the
            // adapter.
            IntroFragment slide = (IntroFragment) indicator.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_intro + ":" + i);
            ColorDrawable background = (ColorDrawable) slide.getView().findViewById(R.id.layout_intro).getBackground();
            // Colors are compared as resolved ints: slide i must match colors[i], so slide 2 is
            // yellow and slides 0 and 4 are blue.
            assertEquals("slide " + i, indicator.getResources().getColor(colors[i]), background.getColor());
        }
    }
}
