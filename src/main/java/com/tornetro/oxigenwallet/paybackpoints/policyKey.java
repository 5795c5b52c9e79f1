/*
 * Copies the trimmed text into screen.dob before the inherited check runs, so the stored date is
 * already current when validation happens.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.text.Editable;

/** The date of birth field: what is typed is the dob that the enrolment sends. */
class policyKey extends RegisFieldWatcher {
    policyKey(PaybackSecondScreenRegis screen) {
        super(screen);
    }

    @Override
    public void afterTextChanged(Editable s) {
        screen.dob = s.toString().trim();
        super.afterTextChanged(s);
    }
}
