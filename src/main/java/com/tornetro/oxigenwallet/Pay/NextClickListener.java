/*
 * Scrolls the plan-type strip of RechargePlans one page to the right when its arrow is clicked.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The arrow after the plan types scrolls them on by a screen. */
class NextClickListener implements View.OnClickListener {
    private final RechargePlans activity;

    NextClickListener(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The step is the scroll view's own width, so one full visible page moves at a time.
        activity.scrollView.smoothScrollBy(activity.scrollView.getWidth(), 0);
    }
}
