/*
 * After a swipe, stores the page after the selected one as the dashboard's next page, so the timed
 * advance carries on from there.
 */
package com.tornetro.oxigenwallet;

import androidx.viewpager.widget.ViewPager;

/** Keeps the carousel's next page in step when the user swipes the offers. */
class OfferPageChangeListener implements ViewPager.OnPageChangeListener {
    private final Dashboard dashboard;

    OfferPageChangeListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Selecting page 2 sets currentPage to 3; OfferAdvanceRunnable wraps that to 0 when total
        // is 3.
        dashboard.currentPage = position + 1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
