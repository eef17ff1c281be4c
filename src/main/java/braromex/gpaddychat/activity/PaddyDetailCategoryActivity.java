/*
 * Lists the sentences of one category, passed in the launching intent as an id and a serialized
 * sentence list. The id sets the action bar title and colour. A ListDictAdapter shows the rows and
 * gets a GoogleSpeech and an ISpeechManager to play them. A speech recognition result returns
 * through onActivityResult and is checked against the English text of the adapter's current row; a
 * PERFECT match marks that sentence and redraws its row. Both speech objects are paused or stopped
 * when the activity is destroyed.
 */
package braromex.gpaddychat.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import braromex.gpaddychat.R;
import braromex.gpaddychat.adapterview.ListDictAdapter;
import braromex.gpaddychat.config.InfoCate;
import braromex.gpaddychat.customize.CustomDialog;
import braromex.gpaddychat.enums.StatusRecognizer;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.utils.DocumentUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * This activity shows the sentences of one category in a listview.
 */
public class PaddyDetailCategoryActivity extends AppCompatActivity {
    /**
     * Three pairs of int codes for play mode, repeat mode and play status. Values repeat across
     * pairs (MODE_NORMAL_PLAY, MODE_NOREPEATE and STATUS_PLAY are all 0), so each is only
     * meaningful against its own field: currentMode, currentRepeate or currentStatus.
     */
    public static final int MODE_NORMAL_PLAY = 0;
    public static final int MODE_RANDOM_PLAY = 1;
    public static final int MODE_NOREPEATE   = 0;
    public static final int MODE_REPEATE     = 1;
    public static final int STATUS_PLAY      = 0;
    public static final int STATUS_PAUSE     = 1;

    private ListView listViewSentences;
    private ListDictAdapter adapter;
    private GoogleSpeech googleSpeech;
    private ISpeechManager onlineSpeech;

    /**
     * Sentence list from the intent; onActivityResult indexes it with the adapter's current
     * position and updates both it and the adapter item. The status change is therefore seen
     * whether or not the adapter keeps its own copy.
     */
    private ArrayList<Sentence> datas;
    /**
     * -1 when the launching intent has no ID_CATEGORY extra; otherwise used as an index into
     * InfoCate.CATEGORY_EN and as the colour key in getDataTheme.
     */
    private int                 idCategory;

    private Intent intent;
    private Timer timerPlay;

    private boolean isRandom;
    private boolean isRepeate;
    private boolean isPlay;

    private int currentPlay;
    private int currentMode;
    private int currentStatus;
    private int currentRepeate;

    private ActionBar myActionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paddy_activity_detail_category);
        // bindView must come first: initComponent uses listViewSentences and, through
        // getDataTheme, myActionbar, both set in bindView.
        bindView();
        initComponent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a non-empty list of recognised phrases is handled; an empty list leaves the screen
        // unchanged.
        List<String> resultGoogle = GoogleRecognizer.getResultAfterStartActivity(requestCode, resultCode, intent);

        if (resultGoogle.size() > 0) {
            int currentPosition = adapter.getCurrentPosition();
            String source = datas.get(currentPosition).getEn();
            // The English text is cut at the index returned by DocumentUtility.findIndexStopInput,
            // and only that leading part goes to the dialog as the expected phrase.
            source = source.substring(0, DocumentUtility.findIndexStopInput(source));
            StatusRecognizer status = CustomDialog.showDialogStatusRecognition(this, source, resultGoogle);
            // Only a PERFECT verdict changes anything; other statuses returned by the dialog leave
            // the row's stored status as it was.
            if (status == StatusRecognizer.PERFECT) {
                datas.get(currentPosition).setStatus(StatusRecognizer.PERFECT);
                adapter.getItem(currentPosition).setStatus(StatusRecognizer.PERFECT);
                adapter.getHolder(currentPosition).freshView(currentPosition);
            }
        }
    }

    /**
     * Colours the action bar by category id: 0 to 22 each map to their own colour resource, and
     * any other id falls back to the beginner colour used by 0. Example: id 5 gives the love
     * colour, id 30 gives the beginner colour. It must run after bindView has set myActionbar.
     */
    private void getDataTheme(int id) {
        switch (id) {
            case 0: // sky begin
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_sky_beginner)));
                break;
            case 1: //greeting
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_greeting)));
                break;
            case 2: // make friends
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_make_friends)));
                break;
            case 3: // slang
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_slang)));
                break;
            case 4: // troll
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_troll)));
                break;
            case 5: // love
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_love)));
                break;
            case 6: // lgbt
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_lgbt)));
                break;
            case 7: //hobby
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_hobby)));
                break;
            case 8: // job
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_job)));
                break;
            case 9: // relationship
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_relationship)));
                break;
            case 10: //health
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_health)));
                break;
            case 11: // time
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_time)));
                break;
            case 12: // weather
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_weather)));
                break;
            case 13: // travel
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_travel)));
                break;
            case 14: //taxi
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_taxi)));
                break;
            case 15: //waiter
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_waiter)));
                break;
            case 16: // interview
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_interview)));
                break;
            case 17: // at airport
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_at_airport)));
                break;
            case 18: // at hotel
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_at_hotel)));
                break;
            case 19: //money bank
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_money_bank)));
                break;
            case 20: // shopping
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_shopping)));
                break;
            case 21: // wishes
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_wishes)));
                break;
            case 22: // acronym
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_acronym)));
                break;
            default: //sky begin
                myActionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_sky_beginner)));
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * A blue action bar is set first as the default; getDataTheme overrides it later only when a
     * category id was passed, so a launch with id -1 keeps the blue bar.
     */
    private void bindView() {
        //action bar background colour
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_background_blue_900)));
        //show back button in action
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myActionbar     = getSupportActionBar();
        listViewSentences = (ListView) findViewById(R.id.listview_detail_category);

        setListener();
    }

    public void setListener() {

    }

    private void initComponent() {
        // The speech objects are kept in fields so onDestroy can release them after the adapter
        // has used them.
        googleSpeech = GoogleSpeech.getNewInstance(this);
        onlineSpeech = ISpeechManager.getInstance(this);
        //set default attribute;
        isRandom     = false;
        isRepeate    = false;
        isPlay       = false;
        currentMode  = MODE_NORMAL_PLAY;
        currentStatus = STATUS_PAUSE;
        currentRepeate = MODE_NOREPEATE;
        //get intent;
        intent       = getIntent();
        idCategory   = intent.getIntExtra(InfoCate.ID_CATEGORY, -1);
        datas        = (ArrayList<Sentence>) intent.getSerializableExtra(InfoCate.LIST_CATEGORY);

        // With the default -1, the title and colour steps are skipped, which also avoids indexing
        // CATEGORY_EN with -1.
        if (idCategory != -1) {
            getSupportActionBar().setTitle(InfoCate.CATEGORY_EN[idCategory]);
            getDataTheme(idCategory);
        }

        //set adapter;
        adapter = new ListDictAdapter(this, R.layout.paddy_item_dictionnary, datas, idCategory, true);
        // Both speech engines go to the adapter, which uses them for the rows.
        adapter.setSpeech(googleSpeech, onlineSpeech);
        listViewSentences.setAdapter(adapter);
    }

    /**
     * The Up button closes this screen by calling onBackPressed, which finishes the activity, and
     * then returns the superclass's parent intent.
     */
    @Nullable
    @Override
    public Intent getSupportParentActivityIntent() {
        onBackPressed();
        finish();
        return super.getSupportParentActivityIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back only finishes this activity; super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Speech is paused and stopped before super.onDestroy so playback does not keep running
        // after the screen closes; the null checks cover an activity destroyed before
        // initComponent set them.
        if (googleSpeech != null ) googleSpeech.onPause();
        if (onlineSpeech != null ) onlineSpeech.onStopSpeech();
        super.onDestroy();
    }
}
