/*
 * Binds DialogOkListener's close-the-dialog mode to the card review screen's error dialog.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Dialog;

/**
 * OK of the card review's error dialog.
 */
class DialogOkListener2 extends DialogOkListener {

	DialogOkListener2(NetOneSumAmount review, Dialog dialog) {
		super(review, dialog);
	}
}
