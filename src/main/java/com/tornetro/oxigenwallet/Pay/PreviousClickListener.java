/*
 * Scrolls the plan-type strip of RechargePlans one page to the left when its arrow is clicked.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The arrow before the plan types scrolls them back by a screen. */
class PreviousClickListener implements View.OnClickListener {
    private final RechargePlans activity;

    PreviousClickListener(RechargePlans activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The negative width moves back one full visible page.
        activity.scrollView.smoothScrollBy(-activity.scrollView.getWidth(), 0);
    }
}
