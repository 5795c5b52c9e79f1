/*
 * Shows, as a long toast, the text MsgCodes picks for the given code in the given context.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.content.Context;
import android.widget.Toast;

/** Shows the message of a non-zero legacy return code. */
public class ErrorCode {
    public void showError(Context context, String code) {
        Toast.makeText(context, MsgCodes.getMsgForCode(code, context), Toast.LENGTH_LONG).show();
    }
}
