/*
 * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no list of
 * values.
 */
package com.tornetro.oxigenwallet.redbus;

import android.view.View;

/** Leaves the filter list without changing the selection. */
class BackArrowClickListener2 implements View.OnClickListener {
    private final Filter_checkbox activity;

    BackArrowClickListener2(Filter_checkbox activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
