/*
 * Handles a click on BroadbandActivity's Proceed button: validates the den form when it applies,
 * then the dynamic answers.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** "Proceed": a "den" biller's fixed form is checked first; then the answers go to the payment review. */
class SubmitClickListener implements View.OnClickListener {
    private final BroadbandActivity activity;

    SubmitClickListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Short-circuit order means validateForm runs only for a picked den biller, and a failure
        // there stops before validateDynamic. Any other biller goes straight on.
        if (activity.operatorSpinner.getSelectedItemPosition() > 0 && activity.isDenOperator() && !activity.validateForm()) return;
        activity.validateDynamic();
    }
}
