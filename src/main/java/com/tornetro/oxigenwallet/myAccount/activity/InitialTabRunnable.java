/*
 * Runnable that sets the dashboard's selectedTab to 0 and asks for its options menu to be rebuilt,
 * so the menu matches the first tab.
 */
package com.tornetro.oxigenwallet.myAccount.activity;

/** Settles the first tab once the pager is laid out: selectedTab 0 and its menu. */
class InitialTabRunnable implements Runnable {
    private final MyAccountDashboardActivity activity;

    InitialTabRunnable(MyAccountDashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedTab = 0;
        activity.invalidateOptionsMenu();
    }
}
