/*
 * Dismisses the dialog it was built with when its OK view is tapped; unlike DialogOkListener, it
 * does not check whether Dashboard is finishing.
 */
package com.tornetro.oxigenwallet;

import android.app.Dialog;
import android.view.View;

/** OK of showMessageDialog: the only way to close that dialog. */
class MessageOkListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final Dialog dialog;

    MessageOkListener(Dashboard dashboard, Dialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
