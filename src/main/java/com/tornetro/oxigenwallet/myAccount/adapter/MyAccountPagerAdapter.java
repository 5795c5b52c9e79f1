/*
 * Fragment pager adapter built from two parallel lists: addFragment appends a page and its title
 * together, so position n gives the nth fragment and title.
 */
package com.tornetro.oxigenwallet.myAccount.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of a tabbed screen: the fragments and their tab titles, in the order they are added. */
public class MyAccountPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public MyAccountPagerAdapter(FragmentManager fm) {
        // Only the shown page is resumed; neighbouring pages the pager keeps stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
        // The count follows the list, so pages added after the pager reads it appear only once the
        // pager is notified of the change.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
