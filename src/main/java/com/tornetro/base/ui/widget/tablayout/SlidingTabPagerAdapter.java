/*
 * An abstract pager adapter that adds, on top of FragmentStatePagerAdapter's paging, per-page tab
 * images that subclasses give as a resource id or an image address, plus the count of images they
 * provide.
 */
package com.tornetro.base.ui.widget.tablayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The pages of a SlidingTabLayout, each with its tab's picture: a drawable or an image address.
 */
public abstract class SlidingTabPagerAdapter extends FragmentStatePagerAdapter {

    public SlidingTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Takes the same page position as getItem.
     */
    public abstract int getImageResourse(int pos);

    public abstract String getImageUrl(int pos);

    public abstract int sizeOfImageResourcesList();
}
