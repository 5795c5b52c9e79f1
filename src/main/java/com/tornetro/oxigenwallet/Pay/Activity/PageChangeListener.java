/*
 * Passes page changes of PayDashboardActivity's pager back into that activity. It writes the
 * activity's selectedTab field and reports a screen view built from the pager adapter's page
 * title.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the dashboard's selected tab and names it for the analytics session.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final PayDashboardActivity activity;

    public PageChangeListener(PayDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab = position;
        // For example, a page titled "Mobile" is reported as "Pay Mobile".
        activity.trackScreenView("Pay " + activity.pagerAdapter.getPageTitle(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
