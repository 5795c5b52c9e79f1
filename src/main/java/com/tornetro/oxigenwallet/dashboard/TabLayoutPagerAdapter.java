/*
 * Supplies sliding-tab pages from parallel lists. Each addFragment call appends a fragment and its
 * title together, so those two lists always share indices. The image list grows only through the
 * Integer overload and the URL list only through the String overload. The image lookups therefore
 * line up with tab positions only when every tab was added with the same overload.
 */
package com.tornetro.oxigenwallet.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tornetro.base.ui.widget.tablayout.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutPagerAdapter extends SlidingTabPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitle = new ArrayList<>();
    private final List<Integer> mImagesList = new ArrayList<>();
    private final List<String> mImagesUrlList = new ArrayList<>();


    public TabLayoutPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getImageResourse(int pos) {
        // With tabs A and B both added by resource id, pos 1 returns B's id. If A had been added
        // by URL instead, B's id would sit at index 0.
        return mImagesList.get(pos);
    }

    @Override
    public String getImageUrl(int pos) {
        return mImagesUrlList.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitle.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Use this overload when the tab icon is a drawable resource id. The String overload is for
     * icons loaded from a URL.
     */
    public void addFragment(Fragment fragment, String title, Integer image) {
        mFragmentList.add(fragment);
        mFragmentTitle.add(title);
        mImagesList.add(image);
    }

    public void addFragment(Fragment fragment, String title, String imageurl) {
        mFragmentList.add(fragment);
        mFragmentTitle.add(title);
        mImagesUrlList.add(imageurl);
    }

    @Override
    public int sizeOfImageResourcesList() {
        // Equals getCount when every tab was added by resource id and is 0 when every tab was
        // added by URL, which lets callers tell the two apart.
        return mImagesList.size();
    }

    public List<Fragment> getmFragmentList() {
        // Returns the adapter's own list rather than a copy, so changes to it alter the pages the
        // adapter serves.
        return mFragmentList;
    }
}
