/*
 * An IntentService that, for each handled intent, creates a UserSession and then starts a separate
 * thread running PaybackLoadTask with this service. The remaining fields are not touched in this
 * class.
 */
package com.tornetro.oxigenwallet.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.tornetro.oxigenwallet.core.UserSession;

public class LoadMoneyPaybackService extends IntentService {
	UserSession appDatabase;
	Context context = this;
	String selectedOption;
	String[] paybackOptions;

	Handler handler = new PaybackHandler(this);

	public LoadMoneyPaybackService() {
		super("LoadMoneyPayBackOption Service");
	}

	public void loadPaybackOptions() {
		Thread t = new Thread(new PaybackLoadTask(this));
		t.start();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Assigned before the load thread starts, so it is already set when that thread begins.
		appDatabase = new UserSession(context);
		loadPaybackOptions();
	}

}
