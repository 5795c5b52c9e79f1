/*
 * Inherits BackArrowListener unchanged, so a click finishes the activity passed in.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.app.Activity;

/** A header button of the older PAYBACK screens that leaves the screen. */
class RedeemCancelListener extends BackArrowListener {
    RedeemCancelListener(Activity screen) {
        super(screen);
    }
}
