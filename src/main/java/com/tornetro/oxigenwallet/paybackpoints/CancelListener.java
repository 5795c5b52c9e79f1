/*
 * Inherits BackArrowListener unchanged; a click finishes the given activity.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.app.Activity;

/** A header button of the older PAYBACK screens that leaves the screen. */
class CancelListener extends BackArrowListener {
    CancelListener(Activity screen) {
        super(screen);
    }
}
