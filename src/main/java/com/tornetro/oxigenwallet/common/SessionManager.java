/*
 * Extends UserSession with two names the result screens call: adjustHeader only hides the
 * keyboard, and getAccentTypeface returns the bold face.
 */
package com.tornetro.oxigenwallet.common;

import android.content.Context;
import android.graphics.Typeface;

import com.tornetro.oxigenwallet.core.UserSession;

/** The signed-in user as the result screens see it: the legacy session with the header and amount styles they use. */
public class SessionManager extends UserSession {

    public SessionManager(Context context) {
        super(context);
    }

    /** The result screen's header: the keyboard of the form before it is closed. */
    public void adjustHeader(Context context) {
        hideKeyboard(context);
    }

    /**
     * The same face as getBoldTypeface, the platform's bold.
     */
    public Typeface getAccentTypeface(Context context) {
        return getBoldTypeface(context);
    }
}
