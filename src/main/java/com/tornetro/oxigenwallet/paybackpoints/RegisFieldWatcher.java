/*
 * Only afterTextChanged acts: it revalidates while the screen's flag is set, which happens on the
 * first OK press, so errors appear after the first submit and update as the user edits.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.text.Editable;
import android.text.TextWatcher;

/** A field of the PAYBACK form changed: once OK was pressed, the form is checked again as the user types. */
class RegisFieldWatcher implements TextWatcher {
    /**
     * Package-visible so subclasses such as policyKey can write to the same screen.
     */
    final PaybackSecondScreenRegis screen;

    RegisFieldWatcher(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (screen.flag) screen.validateInputs();
    }
}
