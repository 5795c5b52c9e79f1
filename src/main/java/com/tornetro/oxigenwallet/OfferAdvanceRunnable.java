/*
 * Moves the offer pager, animated, to currentPage and then increments it. With total 3 the pages
 * go 0, 1, 2; then currentPage is 3 and resets to 0.
 */
package com.tornetro.oxigenwallet;

/** Moves the offer carousel one page on, back to the first after the last of total pages. */
class OfferAdvanceRunnable implements Runnable {
    private final Dashboard dashboard;
    private final int total;

    OfferAdvanceRunnable(Dashboard dashboard, int total) {
        this.dashboard = dashboard;
        this.total = total;
    }

    @Override
    public void run() {
        if (dashboard.currentPage >= total) {
            dashboard.currentPage = 0;
        }
        dashboard.offerPager.setCurrentItem(dashboard.currentPage++, true);
    }
}
