/*
 * Finishes without calling setResult, so the caller receives RESULT_CANCELED with no data and
 * nothing chosen here is returned.
 */
package com.tornetro.oxigenwallet.redbus;

import android.view.View;

/** Leaves the filter list without changing the selection. */
class CancelClickListener implements View.OnClickListener {
    private final Filter_checkbox activity;

    CancelClickListener(Filter_checkbox activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
