/*
 * Sends a tap on the confirmation page's Done button to the activity's onBackPressed.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** "Done" goes back to the dashboard. */
class DoneClickListener implements View.OnClickListener {
    private final OxigenWalletConfirmationPage activity;

    DoneClickListener(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed applies whatever back handling the page defines.
        activity.onBackPressed();
    }
}
