/*
 * Finishes the contact form activity on click, which returns to the screen below it in the back
 * stack.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Leaves the contact form. */
class SuccessOkListener implements View.OnClickListener {
    private final CotactUs activity;

    SuccessOkListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
