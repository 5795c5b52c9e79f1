/*
 * onClick runs the form checks and the terms box, copies the trimmed fields onto the registration
 * screen and starts ActivationTask. Off the main thread, the task draws a UID from
 * Dashboard.vccApi, keeps it in the static NetOneUserRegistration.netOneUid, builds the record and
 * activates the library. Only a Status of "0" counts as success, after which registerVirtualVisa
 * runs on the main thread. The copy must come before the task, because record reads those screen
 * fields.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.AsyncTask;
import android.view.View;

import com.melnelin.vcc.mobile.api.PacketWriter;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.oxigenwallet.Dashboard;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;

/**
 * Submits the registration form: after the checks a new UID is drawn, the card library is
 * activated with it and the user's details (the card server's registration record), and then the
 * UID is stored with the wallet.
 */
class SubmitClickListener implements View.OnClickListener {

	private final NetOneUserRegistration registration;

	SubmitClickListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	private static byte[] text(String value, int width) {
		// A null value is padded as an empty string to the field's fixed width.
		return PacketWriter.padString(value == null ? "" : value, width);
	}

	/** The registration record: tag 400, then fixed-width fields. */
	byte[] record(String mobile) throws Exception {
		// Order on the wire: two shorts, a byte, first name (10), last name (15), a byte, address
		// in two parts (30 and 45), city (50), state (50), country (5), then date of birth and
		// pincode as ints, mobile as a long, and email (30).
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(400);
		out.writeShort(253);
		out.writeByte(1);
		out.write(text(registration.firstNameValue, 10));
		out.write(text(registration.lastNameValue, 15));
		out.writeByte(1);
		String address = registration.addressValue;
		// The address is split at 30 characters: a 40-character address puts its first 30 in the
		// first field and the remaining 10 in the second.
		out.write(text(address.length() > 30 ? address.substring(0, 30) : address, 30));
		out.write(text(address.length() > 30 ? address.substring(30) : "", 45));
		out.write(text(registration.selectedCity, 50));
		out.write(text(registration.stateValue, 50));
		out.write(text("IN", 5));
		// Only a digits-only date of birth is written as a number; anything else, such as text
		// with separators, is written as 0.
		out.writeInt(registration.dobValue.matches("\\d+") ? Integer.parseInt(registration.dobValue) : 0);
		// The pincode and mobile must be all digits here. A NumberFormatException reaches the
		// generic catch in doInBackground and shows the plain failure message.
		out.writeInt(Integer.parseInt(registration.pinValue));
		out.writeLong(Long.parseLong(mobile));
		out.write(text(registration.emailValue, 30));
		return bytes.toByteArray();
	}

	@Override
	public void onClick(View v) {
		// The checks short-circuit: checkFieldLengths runs only if validateFields passes.
		if (!registration.validateFields() || !registration.checkFieldLengths()) {
			return;
		}
		if (!registration.termsCheckBox.isChecked()) {
			registration.showErrorDialog(registration, "You must accept terms & conditions.");
			return;
		}
		registration.firstNameValue = registration.firstNameView.getText().toString().trim();
		registration.lastNameValue = registration.lastNameField.getText().toString().trim();
		registration.emailValue = registration.emailField.getText().toString().trim();
		registration.addressValue = registration.addressField.getText().toString().trim();
		registration.pinValue = registration.pinCodeField.getText().toString().trim();
		registration.dobValue = registration.dobField.getText().toString().trim();
		registration.trackRegisterInitiated();
		new ActivationTask().execute();
	}

	/** Activates the card library with the new UID and the registration record. */
	private final class ActivationTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			registration.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				String mobile = registration.walletHelper.getMobileNumber();
				// Keeps the last 10 digits, so a 12-digit number starting with 91 loses that
				// prefix, while numbers of 10 digits or fewer pass unchanged. The same value goes
				// to the API and into the record.
				mobile = mobile.length() > 10 ? mobile.substring(mobile.length() - 10) : mobile;
				// The UID is stored before activation, so it stays set even when activation fails.
				NetOneUserRegistration.netOneUid = Dashboard.vccApi.getRandomUID();
				Hashtable result = Dashboard.vccApi.activateAPIwithTags(NetOneUserRegistration.netOneUid, mobile, record(mobile));
				// Returns null for success and an error text otherwise; onPostExecute branches on
				// that.
				return result == null ? "Registration failed. Please try again." : "0".equals(result.get("Status")) ? null : (String) result.get("Msg");
			} catch (VCCApiException e) {
				// On an API exception, the pending library action is aborted before the error code
				// is reported.
				Dashboard.vccApi.abortAction();
				return "Registration failed (error " + e.getErrorCode() + "). Please try again.";
			} catch (Exception e) {
				return "Registration failed. Please try again.";
			}
		}

		@Override
		protected void onPostExecute(String error) {
			// On success the progress bar stays visible while registerVirtualVisa carries on.
			if (error != null) {
				registration.progressBar.setVisibility(View.GONE);
				registration.showErrorDialog(registration, error);
			} else {
				registration.registerVirtualVisa();
			}
		}
	}
}
