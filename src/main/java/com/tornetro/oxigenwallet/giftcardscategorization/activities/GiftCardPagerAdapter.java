/*
 * Fragment pager adapter for GccActivity's category pages. Pages and their titles are added one at
 * a time in display order, and the pager asks for them by position.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The category pages of GccActivity, one per gift card, titled by its name.
 */
public class GiftCardPagerAdapter extends FragmentPagerAdapter {
    /**
     * fragments and titles are parallel lists filled only by addFragment, so index i in one always
     * matches index i in the other.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public GiftCardPagerAdapter(GccActivity activity, FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches the
        // resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
