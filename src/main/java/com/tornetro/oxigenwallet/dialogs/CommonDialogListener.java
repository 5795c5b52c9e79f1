/*
 * Receives CommonDialog's positive and negative button taps.
 */
package com.tornetro.oxigenwallet.dialogs;

public interface CommonDialogListener {
    public void onDialogPositiveClick();
    public void onDialogNegativeClick();
}
