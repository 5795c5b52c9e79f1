/*
 * Backs a ViewPager with fragments and their tab titles, kept in two parallel lists. addFragment
 * appends to both lists together, so index i of one always matches index i of the other. getItem,
 * getCount and getPageTitle all read by that shared index.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a pager: fragments with their titles, in the order they are added.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PagerAdapter(FragmentManager manager) {
        // Only the visible page's fragment is moved to RESUMED; the neighbouring fragments the
        // pager keeps alive stay at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
