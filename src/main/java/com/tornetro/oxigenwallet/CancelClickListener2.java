/*
 * Returns Login_Signup's number entry to its starting look: an empty field, no error, and the
 * input rows hidden behind the hint.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Cancel on the mobile-number form: empties the field and shows the hint again. */
class CancelClickListener2 implements View.OnClickListener {
    private final Login_Signup activity;

    CancelClickListener2(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileNoField.setText("");
        activity.mobileNoError.setVisibility(View.GONE);
        activity.okCancelLayout.setVisibility(View.GONE);
        activity.mobLayout.setVisibility(View.GONE);
        // The hint is shown last, after the input rows are hidden, so it takes their place.
        activity.mobileHint.setVisibility(View.VISIBLE);
    }
}
