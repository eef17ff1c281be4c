/*
 * Builds a two-page tab pager. The tab titles are the string resources whose ids Tabs.getTabs
 * returns, and the pages are a FragmentStartChoice and a FragmentCategory. Both the adapter's
 * pages and its titles are read from one list of TabPagerItem, so each title stays paired with its
 * page.
 */
package braromex.gpaddychat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import braromex.gpaddychat.R;
import braromex.gpaddychat.adapterview.TabPagerItem;
import braromex.gpaddychat.customize.Tabs;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of customize/Tabs: chat (the bot choice) and template (the categories).
 */
public class MainFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Only the first two ids are read; getTabs must return at least two entries, or the
        // indexing below throws.
        int[] tabs = Tabs.getTabs();
        final List<TabPagerItem> items = new ArrayList<>();
        // The order added sets the tab order: position 0 is the start choice, position 1 the
        // categories.
        items.add(new TabPagerItem(getString(tabs[0]), new FragmentStartChoice()));
        items.add(new TabPagerItem(getString(tabs[1]), new FragmentCategory()));
        ViewPager pager = (ViewPager) view.findViewById(R.id.viewpager_main);
        // The child fragment manager holds the pages, because they live inside this fragment and
        // follow its lifecycle.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return items.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            // Read from the same item as getItem, so a title always matches its page.
            @Override
            public CharSequence getPageTitle(int position) {
                return items.get(position).getTitle();
            }
        });
        return view;
    }
}
