/*
 * Single-method callback for dialog clicks that receives two ints and a Bundle.
 */
package com.tornetro.oxigenwallet.listeners;

import android.os.Bundle;

public interface onClickOnDialogListener {
    public void onClickDialog(int position, int from, Bundle dataBundle);
}
