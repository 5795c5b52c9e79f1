/*
 * Advances Dashboard's offerPager using the dashboard's currentPage counter, which this runnable
 * both reads and increments.
 */
package com.tornetro.oxigenwallet;

import com.tornetro.oxigenwallet.network.models.response.integrator.BannerIntegratorResponseModel;

/** Moves the carousel of freshly loaded banners one page on, wrapping after the last screen. */
class BannerRunnable implements Runnable {
    private final Dashboard dashboard;
    private final BannerIntegratorResponseModel.DataCollection collection;

    BannerRunnable(Dashboard dashboard, BannerIntegratorResponseModel.DataCollection collection) {
        this.dashboard = dashboard;
        this.collection = collection;
    }

    @Override
    public void run() {
        // Resets the counter when it reaches the screen count, re-reading the size on every run.
        // For example, three screens go 0, 1, 2 and then back to 0.
        if (dashboard.currentPage >= collection.getScreens().getScreen().size()) {
            dashboard.currentPage = 0;
        }
        // Post-increment: the current index is shown, and the next one is stored for the following
        // tick.
        dashboard.offerPager.setCurrentItem(dashboard.currentPage++, true);
    }
}
