/*
 * Page-change callback of the account dashboard pager. selectedTab is set before
 * invalidateOptionsMenu because the rebuilt menu depends on the tab.
 */
package com.tornetro.oxigenwallet.myAccount.activity;

import androidx.viewpager.widget.ViewPager;

/** Keeps selectedTab on the shown page and rebuilds the menu, which depends on the tab. */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MyAccountDashboardActivity activity;

    TabPageChangeListener(MyAccountDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedTab = position;
        activity.invalidateOptionsMenu();
    }
}
