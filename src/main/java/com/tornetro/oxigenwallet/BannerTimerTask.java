/*
 * A timer task that hands an advance step to the given Handler's thread, and cancels itself once
 * the dashboard is finishing.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;

import java.util.TimerTask;

/** Timer tick of the banners from request 2: runs the advance on the main thread, stops once the dashboard is gone. */
class BannerTimerTask extends TimerTask {
    private final Dashboard dashboard;
    private final Handler handler;
    private final Runnable advance;

    BannerTimerTask(Dashboard dashboard, Handler handler, Runnable advance) {
        this.dashboard = dashboard;
        this.handler = handler;
        this.advance = advance;
    }

    @Override
    public void run() {
        if (dashboard.isFinishing()) {
            // After cancel no more ticks run, so a closed dashboard gets no further pager changes
            // from this task.
            cancel();
            return;
        }
        handler.post(advance);
    }
}
