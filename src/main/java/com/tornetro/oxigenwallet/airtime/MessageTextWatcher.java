/*
 * Shows the message box's clear cross whenever the box holds any text, even only spaces. When the
 * box is empty, the cross is removed from the layout. Only afterTextChanged does any work.
 */
package com.tornetro.oxigenwallet.airtime;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A typed message can be cleared with its cross. */
class MessageTextWatcher implements TextWatcher {
    private final AskUploadMetaData activity;

    MessageTextWatcher(AskUploadMetaData activity) {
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
        activity.crossMsgButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
