/*
 * Pairs a tab title with the fragment shown under it, both fixed in the constructor.
 */
package braromex.gpaddychat.adapterview;

import android.support.v4.app.Fragment;

public class TabPagerItem {
    private final Fragment mFragment;
    private final CharSequence mTitle;

    public TabPagerItem(CharSequence title, Fragment fragment) {
        mTitle = title;
        mFragment = fragment;
    }


    public Fragment getFragment() {
        return mFragment;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
