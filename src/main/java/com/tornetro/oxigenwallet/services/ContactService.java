/*
 * An IntentService that starts a separate thread running ContactLoadTask for each handled intent.
 * It also offers two helpers: broadcastResult and a mobile-number check. broadcastResult signals
 * completion with a local broadcast on the action "com.tornetro.oxigenwallet.ContactService"
 * carrying RESULT_OK. Only receivers in this app registered through LocalBroadcastManager for that
 * action get it.
 */
package com.tornetro.oxigenwallet.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.oxigenwallet.models.PersonDetailsVasMobile;

import java.util.ArrayList;

public class ContactService extends IntentService {
	ArrayList<PersonDetailsVasMobile> contacts;

	@SuppressLint("HandlerLeak")
	Handler handler = new ContactHandler(this);

	public ContactService() {
		super("ContactService");
	}

	final void broadcastResult() {
		Intent localIntent = new Intent(
				"com.tornetro.oxigenwallet.ContactService");
		localIntent.putExtra("resultCode", Activity.RESULT_OK);
		localIntent.putExtra("abc", "ABC");
		LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

	}

	public void loadContacts() {
		// onHandleIntent returns as soon as this thread starts, so the contact load runs outside
		// the service's worker thread.
		Thread t = new Thread(new ContactLoadTask(this));
		t.start();

	}

	/*
	 * Removes all white spaces from the given number and checks whether it
	 * is a valid mobile number.
	 */
	public boolean isValidMobileNumber(String mdn) {
		// Removes all white spaces from the mobile number
		mdn = mdn.replaceAll("\\s+", "");
		String myMdn = "";
		// Accepted shapes after stripping spaces are 11 characters with a leading 0, 12 with a
		// leading 91, 13 with a leading +91, or exactly 10; any other length returns false.
		// Example: "+91 98123 45678" becomes "+919812345678", 13 characters, and is cut to
		// "9812345678".
		if (mdn.length() == 11 && mdn.startsWith("0")) {
			myMdn = mdn.substring(1);
		} else if (mdn.length() == 12 && mdn.startsWith("91")) {
			myMdn = mdn.substring(2);
		} else if (mdn.length() == 13 && mdn.startsWith("+91")) {
			myMdn = mdn.substring(3);
		} else if (mdn.length() == 10) {
			myMdn = mdn;
		} else {
			return false;
		}
		/*
		 * Checks for empty mobile number or one starting with 0 to 4
		 */
		if (myMdn.length() < 10 || myMdn.equals("") || myMdn.startsWith("0")
				|| myMdn.startsWith("1") || myMdn.startsWith("2")
				|| myMdn.startsWith("3") || myMdn.startsWith("4")) {
			return false;
		}

		/*
		 * MDN check against test numbers.
		 */
		if (myMdn.equals("9000000001")
				|| myMdn.equals("9000000002")
				|| myMdn.equals("9000000003")
				|| myMdn.equals("9000000004")
				|| myMdn.equals("9000000005")
				|| myMdn.equals("9000000006")
				|| myMdn.equals("9000000007")
				|| myMdn.equals("5555555555") || myMdn.equals("6666666666")
				|| myMdn.equals("7777777777") || myMdn.equals("8888888888")
				|| myMdn.equals("9999999999")) {
			return false;
		} else
			return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		loadContacts();
	}

}
