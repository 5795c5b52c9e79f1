package com.tornetro.oxigenwallet.giftcards;

import android.content.Context;

import com.tornetro.oxigenwallet.R;

/** The message shown for a legacy status or return code. */
public class MsgCodes {
    /**
     * Code 7001 maps to the no-user text. Every other code, null included, is inserted as the
     * argument of the generic failure text.
     */
    public static String getMsgForCode(String code, Context context) {
        if ("7001".equals(code))
            return context.getString(R.string.gc_msg_no_user);
        return context.getString(R.string.gc_msg_failed, code);
    }
}
