/*
 * Hides BroadbandActivity's amount error view on every edit of the amount field. The activity's
 * eramount field must be set before the watcher is attached.
 */
package com.tornetro.oxigenwallet.Pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Typing an amount clears its message. */
class AmountTextWatcher implements TextWatcher {
    private final BroadbandActivity activity;

    AmountTextWatcher(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the message's space collapses. This also runs when an
        // edit empties the field.
        activity.eramount.setVisibility(View.GONE);
    }
}
