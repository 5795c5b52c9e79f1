/*
 * All click handling comes from PlayServicesErrorListener; this class only binds it to the card
 * details screen.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Copy to clipboard" of the card details: offers the card number to copy.
 */
class CopyClipboardListener extends PlayServicesErrorListener {

	CopyClipboardListener(TransactionDetails details) {
		super(details);
	}
}
