/*
 * Shows the help slides in a swipeable pager, one IntroFragment per page built from its position.
 */
package braromex.gpaddychat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import braromex.gpaddychat.R;
import braromex.gpaddychat.fragment.IntroFragment;

/**
 * The help screen: the intro slides, swiped one after the other.
 */
public class ProgressIndicator extends AppCompatActivity {
    /**
     * The pager's page count, so getItem is asked for positions 0 to COUNT_SLIDES - 1, which is 0
     * to 4 with 5.
     */
    public static final int COUNT_SLIDES = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager_intro);
        // FragmentPagerAdapter keeps each page's fragment in the activity's fragment manager, so
        // getItem runs only for a page that has no fragment there yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return IntroFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return COUNT_SLIDES;
            }
        });
    }
}
