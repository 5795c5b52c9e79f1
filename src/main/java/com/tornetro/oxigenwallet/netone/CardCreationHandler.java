/*
 * Shows the outcome of card creation on the main thread once CardCreationRunnable signals it.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The card PIN screen's result: the new card, or the error.
 */
class CardCreationHandler extends Handler {

	private final NetoneEnterPassword screen;

	CardCreationHandler(NetoneEnterPassword screen) {
		super(Looper.getMainLooper());
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		// The progress bar may be absent, so it is hidden only when present.
		if (screen.progressBar != null) {
			screen.progressBar.setVisibility(View.GONE);
		}
		// The screen's card and error code are read here, after creation has finished on the
		// worker thread.
		CardResult.show(screen, screen.card, screen.errorCode);
	}
}
