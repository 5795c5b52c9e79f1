/*
 * Builds a titleless, non-cancelable Dialog from a caller's layout, which must contain the
 * heading, text, OK and Cancel ids used here. Setters return this so calls chain. Button listeners
 * are attached only in showDialog, so listeners and disableOnClickListners must be set before it.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;

/** A dialog on a given layout: title, message, and an OK and a Cancel button whose clicks go to the listeners. */
public class CustomDialog {

    /**
     * Each callback receives the clicked view and this wrapper, so the handler can call
     * closeDialog itself; a click does not close the dialog on its own.
     */
    public interface OnCustomDialogButtonListeners {
        void onCustomDialogOkButtonClick(View view, CustomDialog customDialog);

        void onCustomDialogCancelButtonClick(View view, CustomDialog customDialog);
    }

    private final Dialog dialog;
    private OnCustomDialogButtonListeners listeners;
    private boolean clicksDisabled;

    public CustomDialog(Context context, int layout) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key and outside touches cannot dismiss it, so closeDialog is how it goes away.
        dialog.setCancelable(false);
    }

    public View findViewById(int id) {
        return dialog.findViewById(id);
    }

    public CustomDialog setTitle(String title) {
        return setText(R.id.dialog_heading_text, title);
    }

    public CustomDialog setMessage(String message) {
        return setText(R.id.dialog_text1, message);
    }

    public CustomDialog setOkButtonText(String text) {
        return setText(R.id.btnOk, text);
    }

    public CustomDialog setCancelButtonText(String text) {
        return setText(R.id.btnCancel, text);
    }

    /**
     * An id missing from the layout gives a null view and a NullPointerException here.
     */
    private CustomDialog setText(int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
        return this;
    }

    /** With true the buttons' clicks are left to the caller (it sets its own listeners on them). */
    public CustomDialog disableOnClickListners(boolean disable) {
        clicksDisabled = disable;
        return this;
    }

    public CustomDialog setOnCustomDialogButtonListeners(OnCustomDialogButtonListeners listeners) {
        this.listeners = listeners;
        return this;
    }

    public void showDialog() {
        // With clicks enabled but no listener set, the buttons keep whatever handlers they already
        // had.
        if (!clicksDisabled && listeners != null) {
            dialog.findViewById(R.id.btnOk).setOnClickListener(v -> listeners.onCustomDialogOkButtonClick(v, this));
            dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> listeners.onCustomDialogCancelButtonClick(v, this));
        }
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
