/*
 * Sets the screen's flag before validating, so from the first OK press on, the field watchers
 * recheck the form on every edit; enrollPayback runs only when validateInputs returns true.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.view.View;

/** OK on the PAYBACK form: a valid form is sent (PAYBACK_ENROLLMEMBER). */
class GiftCardMessageHandler implements View.OnClickListener {
    private final PaybackSecondScreenRegis screen;

    GiftCardMessageHandler(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.flag = true;
        if (screen.validateInputs()) screen.enrollPayback();
    }
}
