/*
 * Validates the completion form, then disables OK and shows progress before building the update on
 * a new thread, so repeat taps start nothing more. The result goes into response and the handler
 * gets message 0 to act on it.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** OK of the profile completion: the update runs off the main thread. */
class OkClickListener4 implements View.OnClickListener {
    private final WalletCompletionActivity activity;

    OkClickListener4(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            activity.okButton.setEnabled(false);
            activity.progressBar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.response = activity.buildUpdateRequest();
                    activity.handler.sendEmptyMessage(0);
                }
            }).start();
        }
    }
}
