/*
 * Stores the selected tutorial page as currentPage, which PageRunnable steps on from, so after a
 * manual swipe to page 2 the next automatic step goes to page 3.
 */
package com.tornetro.oxigenwallet;

import androidx.viewpager.widget.ViewPager;

/** Keeps the timer's page in step with pages the user swipes to. */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final TutorialActivity activity;

    PageChangeListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
