/*
 * Lists one category's sentences as rows. Each row shows a numbered bold English line, a meaning
 * line and a status icon, with buttons that speak, recognize or copy the sentence. getView
 * inflates or recycles a row, and ViewHolder.setContentView binds it to a position and points its
 * four click handlers at that position. The holder is then recorded in viewHolders for getHolder.
 * Every row shares one background colour taken from the category index. setSpeech must supply the
 * speech engines before any sound tap.
 */
package braromex.gpaddychat.adapterview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gpaddyads.utilitys.ConnectionUtility;

import braromex.gpaddychat.R;
import braromex.gpaddychat.customize.CustomizeOnClickListener;
import braromex.gpaddychat.enums.StatusRecognizer;
import braromex.gpaddychat.function.ClipbroardManager;
import braromex.gpaddychat.function.GoogleRecognizer;
import braromex.gpaddychat.function.GoogleSpeech;
import braromex.gpaddychat.function.ISpeechManager;
import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.utils.DeviceUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListDictAdapter extends ArrayAdapter<Sentence> {
    private LayoutInflater inflater;
    private int resources;
    private GoogleSpeech googleSpeech;
    private ISpeechManager onlineSpeech;
    private GoogleRecognizer recognizer;
    private List<Sentence> listSentences = new ArrayList<>();
    private Activity activity;
    /**
     * Static, so every instance of this adapter shares it; the recognizer handler writes the
     * tapped index here and getCurrentPosition reads it back, and it stays 0 until the first
     * recognition tap.
     */
    private static int currentPosition;
    private int positionCategory;
    /**
     * When true, getView recycles convertView with its tagged holder; when false it inflates a new
     * row on every call.
     */
    private boolean resuse = false;
    /**
     * Indexed by list position; entries start as empty placeholders whose view fields are all null
     * until getView replaces them.
     */
    List<ViewHolder> viewHolders;

    /**
     * Stores datas by reference, shared with the superclass; mPositionCategory fixes the
     * background colour of every row this adapter builds.
     */
    public ListDictAdapter(Activity mActivity, int mResource, List<Sentence> datas, int mPositionCategory,
                           boolean modeReuse) {
        super(mActivity, mResource, datas);
        activity = mActivity;
        resources = mResource;
        listSentences = datas;
        positionCategory = mPositionCategory;
        resuse = modeReuse;
        // One placeholder holder per item, so that getHolder and the set() in getView can index by
        // position.
        viewHolders = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            viewHolders.add(new ViewHolder());
        }

    }

    /**
     * The sound handlers use both engines without null checks, so this must run before a user can
     * tap a UK or US button.
     */
    public void setSpeech(GoogleSpeech mGoogleSpeech, ISpeechManager mOnlineSpech) {
        googleSpeech = mGoogleSpeech;
        onlineSpeech = mOnlineSpech;
    }

    @Override
    public int getCount() {
        // Reads listSentences rather than the superclass list, so after setListSentence the count
        // follows the new list.
        return listSentences.size();
    }

    @Override
    public Sentence getItem(int position) {
        return listSentences.get(position);
    }

    /**
     * Returns the holder last bound at that position, or an empty placeholder if that row was
     * never shown; a position past the recorded entries throws IndexOutOfBoundsException. In reuse
     * mode a recycled holder is stored under every position it has shown, so only its latest entry
     * matches what it displays.
     */
    public ViewHolder getHolder(int position) {
        return viewHolders != null ? viewHolders.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (resuse) {
            if (convertView == null) {
                inflater = LayoutInflater.from(activity);
                // Inflating with a null parent means the row root's layout parameters from XML are
                // not applied.
                convertView = inflater.inflate(resources, null);
                viewholder = new ViewHolder(convertView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
        } else {
            // Without reuse the convertView argument is ignored and no tag is set, so each call
            // inflates a fresh row and looks up its views again.
            inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(resources, null);
            viewholder = new ViewHolder(convertView);
        }
        // Binding runs on every call, because a recycled holder may still show an earlier
        // position's text and click targets.
        viewholder.setContentView(position);
        // Records the latest holder for this position so getHolder can return it. Items added after
        // construction get placeholders up to this position first.
        while (viewHolders.size() <= position) viewHolders.add(new ViewHolder());
        viewHolders.set(position, viewholder);
        return convertView;
    }

    /**
     * Wraps the content in b tags and parses it with Html.fromHtml, so it shows in bold; position
     * 0 with "Hi" becomes a bold "1. Hi".
     */
    private void setContenEn(TextView textContent, String content) {
        String myString = "<b>" + content + "</b>";
        Spanned htmlAsSpanned = Html.fromHtml(myString);
        textContent.setText(htmlAsSpanned);
    }

    /**
     * Returns the static value, so any instance reports the last recognition tap made through any
     * instance.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Holds one row's views and four click handlers that are built once per holder and re-pointed
     * at a position on every bind through setPara.
     */
    public class ViewHolder {
        private RelativeLayout layoutViewItemSearch;
        private TextView textSentenceNameItem;
        private TextView textSentenceMeanItem;
        private LinearLayout layoutSoundUKItem;
        private LinearLayout layoutSoundUSItem;
        private ImageView imageReconigerRItem;
        private ImageView imageCopyItem;
        private CustomizeOnClickListener onClickSoundUk;
        private CustomizeOnClickListener onClickSoundUs;
        private CustomizeOnClickListener onClickReconigzer;
        private CustomizeOnClickListener onClickCopy;

        /**
         * Placeholder only: every field stays null, so calling freshView or setContentView on it
         * throws NullPointerException.
         */
        public ViewHolder() {
        }

        public ViewHolder(View convertView) {
            layoutViewItemSearch = (RelativeLayout) convertView.findViewById(R.id
                    .layout_text_word_name_item_search);
            textSentenceNameItem = (TextView) convertView.findViewById(R.id
                    .text_word_name_item_search);
            textSentenceMeanItem = (TextView) convertView.findViewById(R.id
                    .text_word_mean_item_search);
            layoutSoundUKItem = (LinearLayout) convertView.findViewById(R.id
                    .layout_sound_UK_item_search);
            layoutSoundUSItem = (LinearLayout) convertView.findViewById(R.id
                    .layout_sound_US_item_search);
            imageReconigerRItem = (ImageView) convertView.findViewById(R.id
                    .image_share_item_search);
            imageCopyItem = (ImageView) convertView.findViewById(R.id
                    .image_copy_item_search);
            // Colours the row background once per holder from the adapter's category index.
            getDataTheme(layoutViewItemSearch, positionCategory);

            // Each handler reads the position given through setPara and does nothing while it is
            // -1 or below; this one speaks the sentence's getEn text with the UK locale, then
            // changes the title colour until the next bind resets it to white.
            onClickSoundUk = new CustomizeOnClickListener() {
                @Override
                public void eventOnClick() {
                    if (getPara() > -1) {
                        googleSpeech.setLocate(Locale.UK);
                        googleSpeech.speak(listSentences.get(getPara()).getEn());
                        textSentenceNameItem.setTextColor(Color.parseColor("#C0C0C0"));
                    }

                }

            };
            // Fired once here with the row view, before setContentView has given the handler a
            // position; the same happens for the other three handlers.
            onClickSoundUk.onClick(convertView);

            // Chooses the engine on each tap: onlineSpeech when ConnectionUtility reports the
            // activity online, otherwise googleSpeech with the US locale.
            onClickSoundUs = new CustomizeOnClickListener() {
                @Override
                public void eventOnClick() {
                    if (getPara() > -1) {
                        if (ConnectionUtility.isOnline(activity)) {
                            onlineSpeech.speak(listSentences.get(getPara()).getEn());
                        } else {
                            googleSpeech.setLocate(Locale.US);
                            googleSpeech.speak(listSentences.get(getPara()).getEn());
                        }
                        textSentenceNameItem.setTextColor(Color.parseColor("#C0C0C0"));
                    }

                }

            };
            onClickSoundUs.onClick(convertView);

            // Creates a new recognizer on every tap, starts its speech prompt, stores the index in
            // the static currentPosition and shows the English sentence in a long toast.
            onClickReconigzer = new CustomizeOnClickListener() {
                @Override
                public void eventOnClick() {
                    if (getPara() > -1) {
                        recognizer = GoogleRecognizer.getNewInstance(activity);
                        recognizer.promptSpeechInput();
                        currentPosition = getPara();
                        Toast.makeText(activity, listSentences.get(currentPosition)
                                .getEn(), Toast.LENGTH_LONG).show();
                    }
                }
            };
            onClickReconigzer.onClick(convertView);

            // Copies the getEn value, while the title displays getEnStand, then confirms with the
            // copy_sentence string.
            onClickCopy = new CustomizeOnClickListener() {
                @Override
                public void eventOnClick() {
                    if (getPara() > -1) {
                        String content = listSentences.get(getPara()).getEn();
                        ClipbroardManager.copyToClipboard(activity, content);
                        Toast.makeText(activity, activity.getResources().getString
                                (R.string.copy_sentence), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            onClickCopy.onClick(convertView);
        }

        /**
         * Repaints the title, meaning, title colour and status icon as setContentView does, but
         * leaves the handlers' positions and listeners unchanged.
         */
        public void freshView(int position) {
            Sentence sentence = listSentences.get(position);

            setContenEn(textSentenceNameItem, (position + 1) + ". " + sentence.getEnStand());
            // The meaning is shown only when DeviceUtility reports country code vn, compared
            // ignoring case; for any other code the view is hidden.
            if (DeviceUtility.CheckCurrentCountryCode(getContext()).equalsIgnoreCase("vn")) {
                textSentenceMeanItem.setText(sentence.getViStand());
            } else {
                textSentenceMeanItem.setVisibility(View.GONE);
            }
            // Resets the title to white, undoing the colour change that a sound tap applied.
            textSentenceNameItem.setTextColor(Color.parseColor("#FFFFFF"));
            // PERFECT gets ic_lip_item; every other status, null included, gets ic_no_lip_item.
            if (sentence.getStatus() == StatusRecognizer.PERFECT) {
                imageReconigerRItem.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R
                        .drawable.ic_lip_item, null));
            } else {
                imageReconigerRItem.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R
                        .drawable.ic_no_lip_item, null));
            }
        }

        /**
         * Full bind for a position: the same display steps as freshView, then every handler is
         * given the position and attached to its view.
         */
        @SuppressLint("NewApi")
        public void setContentView(int position) {
            Sentence sentence = listSentences.get(position);

            setContenEn(textSentenceNameItem, (position + 1) + ". " + sentence.getEnStand());
            if (DeviceUtility.CheckCurrentCountryCode(getContext()).equalsIgnoreCase("vn")) {
                textSentenceMeanItem.setText(sentence.getViStand());
            } else {
                textSentenceMeanItem.setVisibility(View.GONE);
            }
            textSentenceNameItem.setTextColor(Color.parseColor("#FFFFFF"));
            if (sentence.getStatus() == StatusRecognizer.PERFECT) {
                imageReconigerRItem.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R
                        .drawable.ic_lip_item, null));
            } else {
                imageReconigerRItem.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R
                        .drawable.ic_no_lip_item, null));
            }
            // Updating all four handlers on each bind keeps a recycled row from acting on the
            // sentence it showed before.
            onClickSoundUk.setPara(position);
            onClickSoundUs.setPara(position);
            onClickCopy.setPara(position);
            onClickReconigzer.setPara(position);

            layoutSoundUKItem.setOnClickListener(onClickSoundUk);
            layoutSoundUSItem.setOnClickListener(onClickSoundUs);
            imageCopyItem.setOnClickListener(onClickCopy);
            imageReconigerRItem.setOnClickListener(onClickReconigzer);
        }

    }

    /**
     * Maps category indices 0 to 22 to one background colour each; any other value, negative ones
     * included, falls back to the colour of index 0.
     */
    private void getDataTheme(View view, int position) {
        switch (position) {
            case 0:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_sky_beginner));
                break;
            case 1:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_greeting));
                break;
            case 2:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_make_friends));
                break;
            case 3:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_slang));
                break;
            case 4:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_troll));
                break;
            case 5:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_love));
                break;
            case 6:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_lgbt));
                break;
            case 7:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_hobby));
                break;
            case 8:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_job));
                break;
            case 9:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_relationship));
                break;
            case 10:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_health));
                break;
            case 11:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_time));
                break;
            case 12:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_weather));
                break;
            case 13:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_travel));
                break;
            case 14:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_taxi));
                break;
            case 15:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_waiter));
                break;
            case 16:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_interview));
                break;
            case 17:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_at_airport));
                break;
            case 18:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_at_hotel));
                break;
            case 19:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_money_bank));
                break;
            case 20:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_shopping));
                break;
            case 21:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_wishes));
                break;
            case 22:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_acronym));
                break;
            default:
                view.setBackgroundColor(activity.getResources().getColor(R.color.color_background_sky_beginner));
                break;
        }
    }

    /**
     * Only the reference is swapped, and no change notification is sent here.
     */
    public void setListSentence(List<Sentence> datas) {
        // The superclass keeps the original list, but getCount and getItem are overridden to read
        // this one; viewHolders is not reset, and getView extends it when the new list is longer.
        listSentences = datas;
    }
}
