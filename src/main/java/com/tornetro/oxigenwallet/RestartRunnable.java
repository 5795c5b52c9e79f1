/*
 * Holds only the dashboard, and each run makes the same single call, so the same instance can be
 * posted again on every return.
 */
package com.tornetro.oxigenwallet;

/** Off the main thread on each return to the dashboard: renews the push user id (network calls). */
class RestartRunnable implements Runnable {
    private final Dashboard dashboard;

    RestartRunnable(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        dashboard.getPushUserId();
    }
}
