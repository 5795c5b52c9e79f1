/*
 * Moves the contact list that ContactLoadTask built into the shared ContactBook on the main
 * looper, then calls broadcastResult.
 */
package com.tornetro.oxigenwallet.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tornetro.oxigenwallet.models.ContactBook;

/** On the main thread: stores the loaded contacts in the ContactBook and announces them. */
class ContactHandler extends Handler {
	private final ContactService service;

	ContactHandler(ContactService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Reads the list that ContactLoadTask stored in service.contacts just before it sent this
		// message.
		ContactBook.getInstance().setContactBookList(service.contacts);
		service.broadcastResult();
	}
}
