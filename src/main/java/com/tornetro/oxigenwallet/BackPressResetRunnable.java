/*
 * A Runnable that clears Dashboard.backPressedOnce. Once it has run, the next back press counts as
 * a first press again.
 */
package com.tornetro.oxigenwallet;

/** Ends the double-back window that Dashboard.onBackPressed opened. */
class BackPressResetRunnable implements Runnable {
    private final Dashboard dashboard;

    BackPressResetRunnable(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        dashboard.backPressedOnce = false;
    }
}
