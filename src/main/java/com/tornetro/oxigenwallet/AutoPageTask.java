/*
 * A TutorialActivity timer tick that posts the activity's pageRunnable to its handler, and cancels
 * itself once the activity is finishing.
 */
package com.tornetro.oxigenwallet;

import java.util.TimerTask;

/** The tutorial's timer tick: the next page is shown on the main thread. */
class AutoPageTask extends TimerTask {
    private final TutorialActivity activity;

    AutoPageTask(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            // cancel stops only this task's future runs; the Timer that scheduled it is left as it
            // is.
            cancel();
            return;
        }
        activity.handler.post(activity.pageRunnable);
    }
}
