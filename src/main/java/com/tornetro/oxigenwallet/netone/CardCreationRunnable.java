/*
 * Creates a card on a worker thread and signals the screen's handler when done.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Makes the card online off the main thread and reports to the screen's handler.
 */
class CardCreationRunnable implements Runnable {

	private final NetoneEnterPassword screen;

	CardCreationRunnable(NetoneEnterPassword screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.createCardOnline();
		// The signal is sent only after creation returns, so the handler sees the finished card or
		// error code.
		screen.handler.sendEmptyMessage(0);
	}
}
