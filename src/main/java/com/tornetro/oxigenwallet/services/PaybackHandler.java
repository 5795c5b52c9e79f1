/*
 * Stores the chosen PAYBACK points in the app's preferences on the main looper, once
 * PaybackLoadTask has filled them in.
 */
package com.tornetro.oxigenwallet.services;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tornetro.oxigenwallet.storage.PreferenceStore;

/**
 * On the main thread: keeps the loaded PAYBACK points (key "payback_points", which the add-money
 * screen reads through ApplicationClass.getPaybackPoints).
 */
class PaybackHandler extends Handler {
	private final LoadMoneyPaybackService service;

	PaybackHandler(LoadMoneyPaybackService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// When no option is chosen, nothing is written and the stored value stays as it was.
		if (service.selectedOption != null) {
			PreferenceStore.getInstance(service.context).setValue("payback_points", service.selectedOption);
		}
	}
}
