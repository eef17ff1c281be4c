/*
 * Lists 23 sentence categories, each with its sentence count and completion percentage read from
 * SentenceDB, and opens a detail screen with a category's sentences when a row is tapped.
 * onCreateView obtains the database and then calls bindView. bindView builds the rows through
 * addData, wires the empty view, and passes the rows and the unlocked category ids to the adapter
 * before adding the click listener. Rows are added in id order, so a row's position plus one is
 * its category id.
 */
package braromex.gpaddychat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;

import braromex.gpaddychat.R;
import braromex.gpaddychat.activity.PaddyDetailCategoryActivity;
import braromex.gpaddychat.adapterview.ListThemeAdapter;
import braromex.gpaddychat.config.InfoCate;
import braromex.gpaddychat.entity.CategoryThemes;
import braromex.gpaddychat.model.Sentence;
import braromex.gpaddychat.model.SentenceDB;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentCategory extends Fragment {
    private ListView listviewThemes;
    /**
     * The adapter is given this same list object, so it must be filled by addData before the
     * adapter is built.
     */
    private ArrayList<CategoryThemes> listDataTheme = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it; it is replaced each time a view is
     * bound.
     */
    private static List<Integer> idCateGorys = new ArrayList<>();
    private ListThemeAdapter adapterCategory;
    private TextView listIsEmpty;
    private ViewGroup myView;
    private SentenceDB db;
    private static CallbackManager callbackManager;
    private static FacebookCallback<LoginResult> loginCallback;
    private static FacebookCallback<Sharer.Result> shareCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        myView = (ViewGroup) inflater.inflate(R.layout.fragment_themes, container, false);
        // Must be set before bindView, because addData runs first inside it and queries db.
        db = SentenceDB.getInstance(getActivity());
        bindView(myView);
        return myView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void bindView(ViewGroup myView) {
        // Runs before the adapter is created, so the adapter starts with all 23 rows already
        // present.
        addData();
        listviewThemes = (ListView) myView.findViewById(R.id.listview_themes);
        listIsEmpty = (TextView) myView.findViewById(R.id.text_islist_empty_themes);
        listIsEmpty.setText(getActivity().getResources().getString(R.string.paddy_text_list_empty));
        // Makes links in the empty-list text respond to taps.
        listIsEmpty.setMovementMethod(LinkMovementMethod.getInstance());
        // The ListView shows listIsEmpty in place of rows whenever the adapter reports no items.
        listviewThemes.setEmptyView(listIsEmpty);
        // Read fresh on each bind and handed to the adapter together with the rows.
        idCateGorys = StorageDicUtils.getListIdCategoryUnLock(getActivity());
        adapterCategory = new ListThemeAdapter(getActivity(), R.layout.paddy_item_themes, listDataTheme, idCateGorys);
        listviewThemes.setAdapter(adapterCategory);
        setListener();
    }

    private void setListener() {
        listviewThemes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The query uses position+1 because row 0 holds category 1; tapping the third row
                // loads category 3. The cast requires the returned List to be an ArrayList,
                // otherwise it throws ClassCastException.
                ArrayList<Sentence> listSentences = (ArrayList<Sentence>) db.getListSentenceByIdCategory(position+1);
                Intent intent = new Intent(getActivity(), PaddyDetailCategoryActivity.class);
                // ArrayList is Serializable, so this uses the Serializable overload of putExtra,
                // and every Sentence in the list must be serializable for the intent to be
                // delivered.
                intent.putExtra(InfoCate.LIST_CATEGORY, listSentences);
                // Passes the zero-based position, one less than the id queried above, so category
                // 3 arrives as 2.
                intent.putExtra(InfoCate.ID_CATEGORY, position);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list is emptied, so a recreated view does not append the rows again. Rows are appended in
     * id order 1 to 23, which must match the list positions used on click.
     * Each percentage is complete*100/sum with integer division. For example, 3 of 12 done gives
     * 25, and 1 of 3 gives 33. Every category needs at least one sentence, since sum is the
     * divisor.
     */
    private void addData() {
        listDataTheme.clear();
        // Each category costs two queries: the full sentence list is loaded only to count it, and
        // the completed count is read separately.
        int sum = db.getListSentenceByIdCategory(1).size();
        int complete = db.getCounterCompleteByCategory(1);
        // Arguments as passed: id, icon, title, sentence count, description, percentage.
        // complete*100 is computed in int before the division.
        listDataTheme.add(new CategoryThemes(1, R.drawable.ic_beginner_themes,
                getResources().getString(R.string.paddy_text_beginner_theme), sum,
                getResources().getString(R.string.paddy_text_beginner_description_theme),complete*100/sum));
        // sum and complete are reused for every block, so each pair must be read just before its
        // own add call.
        sum = db.getListSentenceByIdCategory(2).size();
        complete = db.getCounterCompleteByCategory(2);
        listDataTheme.add(new CategoryThemes(2, R.drawable.ic_greeting_themes,
                getResources().getString(R.string.paddy_text_greeting_theme), sum,
                getResources().getString(R.string.paddy_text_greeting_description_theme),complete*100/sum));
        sum = db.getListSentenceByIdCategory(3).size();
        complete = db.getCounterCompleteByCategory(3);
        listDataTheme.add(new CategoryThemes(3, R.drawable.ic_making_friends_themes,
                getResources().getString(R.string.paddy_text_make_friends_theme), sum,
                getResources().getString(R.string.paddy_text_make_friends_description_theme), complete*100/sum));
        sum = db.getListSentenceByIdCategory(4).size();
        complete = db.getCounterCompleteByCategory(4);
        listDataTheme.add(new CategoryThemes(4, R.drawable.ic_slang_themes,
                getResources().getString(R.string.paddy_text_slang_theme), sum,
                getResources().getString(R.string.paddy_text_slang_description_theme),complete*100/sum));
        sum = db.getListSentenceByIdCategory(5).size();
        complete = db.getCounterCompleteByCategory(5);
        listDataTheme.add(new CategoryThemes(5, R.drawable.ic_troll_themes,
                getResources().getString(R.string.paddy_text_troll_theme), sum,
                getResources().getString(R.string.paddy_text_troll_description_theme),complete*100/sum));
        sum = db.getListSentenceByIdCategory(6).size();
        complete = db.getCounterCompleteByCategory(6);
        listDataTheme.add(new CategoryThemes(6, R.drawable.ic_love_themes,
                getResources().getString(R.string.paddy_text_love_theme), sum,
                getResources().getString(R.string.paddy_text_love_description_theme),complete*100/sum));
        sum = db.getListSentenceByIdCategory(7).size();
        complete = db.getCounterCompleteByCategory(7);
        listDataTheme.add(new CategoryThemes(7, R.drawable.ic_gay_themes,
                getResources().getString(R.string.paddy_text_gay_theme), sum,
                getResources().getString(R.string.paddy_text_gay_description_theme),complete*100/sum));
        sum = db.getListSentenceByIdCategory(8).size();
        complete = db.getCounterCompleteByCategory(8);
        listDataTheme.add(new CategoryThemes(8, R.drawable.ic_hobby_themes,
                getResources().getString(R.string.paddy_text_hobby_themes), sum,
                getResources().getString(R.string.paddy_text_hobby_description_themes),complete*100/sum));
        sum = db.getListSentenceByIdCategory(9).size();
        complete = db.getCounterCompleteByCategory(9);
        listDataTheme.add(new CategoryThemes(9, R.drawable.ic_study_job_themes,
                getResources().getString(R.string.paddy_text_job_study_themes), sum,
                getResources().getString(R.string.paddy_text_job_study_description_themes), complete*100/sum));
        // Ids are literal constants rather than looked up, so a new category needs its own block
        // with the next consecutive id to keep the click mapping correct.
        sum = db.getListSentenceByIdCategory(10).size();
        complete = db.getCounterCompleteByCategory(10);
        listDataTheme.add(new CategoryThemes(10, R.drawable.ic_relationship_themes,
                getResources().getString(R.string.paddy_text_relation_themes), sum,
                getResources().getString(R.string.paddy_text_relation_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(11).size();
        complete = db.getCounterCompleteByCategory(11);
        listDataTheme.add(new CategoryThemes(11, R.drawable.ic_health_themes,
                getResources().getString(R.string.paddy_text_health_themes), sum,
                getResources().getString(R.string.paddy_text_health_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(12).size();
        complete = db.getCounterCompleteByCategory(12);
        listDataTheme.add(new CategoryThemes(12, R.drawable.ic_time_themes,
                getResources().getString(R.string.paddy_text_time_themes), sum,
                getResources().getString(R.string.paddy_text_time_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(13).size();
        complete = db.getCounterCompleteByCategory(13);
        listDataTheme.add(new CategoryThemes(13, R.drawable.ic_weather_themes,
                getResources().getString(R.string.paddy_text_weather_themes), sum,
                getResources().getString(R.string.paddy_text_weather_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(14).size();
        complete = db.getCounterCompleteByCategory(14);
        listDataTheme.add(new CategoryThemes(14, R.drawable.ic_travel_themes,
                getResources().getString(R.string.paddy_text_travel_themes), sum,
                getResources().getString(R.string.paddy_text_travel_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(15).size();
        complete = db.getCounterCompleteByCategory(15);
        listDataTheme.add(new CategoryThemes(15, R.drawable.ic_taxi_themes,
                getResources().getString(R.string.paddy_text_taxi_driver_themes), sum,
                getResources().getString(R.string.paddy_text_taxi_driver_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(16).size();
        complete = db.getCounterCompleteByCategory(16);
        listDataTheme.add(new CategoryThemes(16, R.drawable.ic_waiter_themes,
                getResources().getString(R.string.paddy_text_waiter_themes), sum,
                getResources().getString(R.string.paddy_text_waiter_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(17).size();
        complete = db.getCounterCompleteByCategory(17);
        listDataTheme.add(new CategoryThemes(17, R.drawable.ic_interview_themes,
                getResources().getString(R.string.paddy_text_interview_themes), sum,
                getResources().getString(R.string.paddy_text_interview_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(18).size();
        complete = db.getCounterCompleteByCategory(18);
        listDataTheme.add(new CategoryThemes(18, R.drawable.ic_airport_themes,
                getResources().getString(R.string.paddy_text_airport_themes), sum,
                getResources().getString(R.string.paddy_text_airport_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(19).size();
        complete = db.getCounterCompleteByCategory(19);
        listDataTheme.add(new CategoryThemes(19, R.drawable.ic_hotel_themes,
                getResources().getString(R.string.paddy_text_at_hotel_themes), sum,
                getResources().getString(R.string.paddy_text_at_hotel_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(20).size();
        complete = db.getCounterCompleteByCategory(20);
        listDataTheme.add(new CategoryThemes(20, R.drawable.ic_money_themes,
                getResources().getString(R.string.paddy_text_money_bank_themes), sum,
                getResources().getString(R.string.paddy_text_money_bank_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(21).size();
        complete = db.getCounterCompleteByCategory(21);
        listDataTheme.add(new CategoryThemes(21, R.drawable.ic_shopping_themes,
                getResources().getString(R.string.paddy_text_shopping_themes), sum,
                getResources().getString(R.string.paddy_text_shopping_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(22).size();
        complete = db.getCounterCompleteByCategory(22);
        listDataTheme.add(new CategoryThemes(22, R.drawable.ic_wish_themes,
                getResources().getString(R.string.paddy_text_wishes_themes), sum,
                getResources().getString(R.string.paddy_text_wishes_description_themes), complete*100/sum));
        sum = db.getListSentenceByIdCategory(23).size();
        complete = db.getCounterCompleteByCategory(23);
        // Last row, at position 22; a tap on it queries id 23.
        listDataTheme.add(new CategoryThemes(23, R.drawable.ic_acronym_themes,
                getResources().getString(R.string.paddy_text_acronym_themes), sum,
                getResources().getString(R.string.paddy_text_acronym_description_themes), complete*100/sum));
    }
}
