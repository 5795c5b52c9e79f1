/*
 * Adds nothing to BackArrowListener; a click finishes the activity given to the constructor.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.app.Activity;

/** A header button of the older PAYBACK screens that leaves the screen. */
class BackArrowClickListener extends BackArrowListener {
    BackArrowClickListener(Activity screen) {
        super(screen);
    }
}
