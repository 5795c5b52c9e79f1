package com.tornetro.base.ui.widget.tablayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/** A pager of fragments whose tabs also carry an icon: a drawable id or an image address per page. */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    public SlidingTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract int getImageResourse(int pos);

    public abstract String getImageUrl(int pos);

    /** How many pages have a drawable icon (pages added with an image address have none). */
    public abstract int sizeOfImageResourcesList();
}
