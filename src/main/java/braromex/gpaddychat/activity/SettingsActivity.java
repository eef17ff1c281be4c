/*
 * Shows the settings screen. On creation it inflates the layout, fetches the shared
 * ChatManagement, binds views and then attaches click handlers, in that order because the handlers
 * use fields that bindView fills. Tapping the language row or the spinner opens the same
 * language-choice dialog, which is given both the ChatManagement and the spinner. The other rows
 * hand off to other screens through intents: the app's store listing for rating, a share chooser,
 * a help activity and an about web page. The action bar's up arrow closes the screen.
 */
package braromex.gpaddychat.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import braromex.gpaddychat.R;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.config.Supportlanguage;
import braromex.gpaddychat.customize.CustomDialog;
import braromex.gpaddychat.customize.CustomStatusBar;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.utils.StorageDicUtils;

import org.angmarch.views.NiceSpinner;

public class SettingsActivity extends AppCompatActivity
{
    /**
     * Fetched once in onCreate; the language dialog handlers read this field at tap time and pass
     * it along.
     */
    private ChatManagement chatManagement;
    /**
     * Displays the saved native language as plain text rather than as a selected list item;
     * tapping it opens the custom dialog.
     */
    private NiceSpinner spinner;
    private ActionBar myActionbar;

    private View viewStatusbarSettings;

    private RelativeLayout layoutLanguageSettings;
    private RelativeLayout layoutRateUsSettings;
    private RelativeLayout layoutShareSettings;
    private RelativeLayout layoutHelpSettings;
    private RelativeLayout layoutAboutUsSettings;

    private TextView textLanguageChoiseSettings;
    private TextView textSpeedTalkChoiseSettings;
    private TextView textAboutUs;
    private TextView textHelpSettings;
    private TextView textShareSettings;
    private TextView textRateUsSettings;
    private TextView textSpeedTalkSettings;
    private TextView textLanguageSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Assigned before any listener is attached, so every handler that reaches this field sees
        // the instance.
        chatManagement = ChatManagement.getInstance(this);

        // bindView must run before setListener, because setListener calls methods on the layout
        // fields that bindView assigns; reversed, the first setOnClickListener call would throw a
        // NullPointerException.
        bindView();
        setListener();
    }
    private void bindView(){

        // Sets the title, the up arrow and a background in the app color.
        myActionbar = getSupportActionBar();
        myActionbar.setTitle(getString(R.string.action_settings));
        myActionbar.setDisplayHomeAsUpEnabled(true);
        myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_style_app)));

        viewStatusbarSettings = findViewById(R.id.view_statusbar_settings);
        // Paints the status-bar view with the same app color as the action bar, so the two bars
        // match.
        CustomStatusBar.setStatusBarColor(viewStatusbarSettings , getResources().getColor(R.color.color_style_app) , SettingsActivity.this);
        layoutLanguageSettings = (RelativeLayout)findViewById(R.id.layout_language_settings);
        layoutRateUsSettings = (RelativeLayout)findViewById(R.id.layout_rate_us_settings);
        layoutShareSettings = (RelativeLayout)findViewById(R.id.layout_share_settings);
        layoutHelpSettings = (RelativeLayout)findViewById(R.id.layout_help_settings);
        layoutAboutUsSettings = (RelativeLayout)findViewById(R.id.layout_about_us_settings);
        textAboutUs = (TextView)findViewById(R.id.text_about_us);
        textHelpSettings = (TextView)findViewById(R.id.text_help_settings);
        textShareSettings = (TextView)findViewById(R.id.text_share_settings);
        textRateUsSettings = (TextView)findViewById(R.id.text_rate_us_settings);
        textLanguageSettings = (TextView)findViewById(R.id.text_language_settings);

        // Reads the saved native language from shared preferences under the NATIVE_LANGUAGE key.
        String navetiveLanguage = StorageDicUtils.getStringInSharePreference(Config.NATIVE_LANGUAGE,this);

        spinner = (NiceSpinner) findViewById(R.id.nice_spinner_language_setting);
        spinner.setText(navetiveLanguage);

        Supportlanguage.getAllLamguage();

        spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the language row's handler, so both entry points open one chooser.
                CustomDialog.showDialogChoiceLanguage(SettingsActivity.this,chatManagement,spinner);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    private void setListener(){
        layoutLanguageSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showDialogChoiceLanguage(SettingsActivity.this, chatManagement, spinner);
            }
        });

        layoutRateUsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app through the market scheme first. If no activity can handle
                // it, the ActivityNotFoundException branch opens the web listing for the same
                // package name instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        layoutShareSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the store-page link as plain text with a fixed subject line.
                // createChooser makes the system show its app picker on each tap.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "http://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Best English Translate for everyone");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        layoutHelpSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help row opens the ProgressIndicator activity.
                Intent intent = new Intent(SettingsActivity.this , ProgressIndicator.class);
                startActivity(intent);
            }
        });

        layoutAboutUsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the about page in whichever app handles http views.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://developer.example")));
            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow arrives as android.R.id.home. finish() closes this screen, and true marks
        // the event as consumed; every other item falls through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
