/*
 * Looks up the selected tab's page in fragmentMap by its send mode and calls onPageSelected on it,
 * which for AmountFragment refreshes the balance shown.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.oxigenwallet.sendmoneynew.interfaces.SendMoneyPage;

/** Tells the page of the selected tab that it is shown. */
class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    private final SendMoneyActivity activity;

    TabSelectionListener(SendMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SendMoneyPage page = activity.fragmentMap.get(SendMoneyActivity.sendModes[tab.getPosition()]);
        // The page is null when its tab is picked before the pager has instantiated it, and then
        // nothing happens.
        if (page != null) page.onPageSelected();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
