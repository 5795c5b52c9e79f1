/*
 * Handles the wallet's reply to saving the UID: the progress bar hides and ResponseCode decides
 * the path. On "0" the registration values go to preferences, NetOneUserRegistration.netOneUid is
 * published to Dashboard and NetOneUtil, the card library logs in, and the success screen replaces
 * registration.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import org.json.JSONObject;

/**
 * The wallet stored the new card UID: the details are kept, the card library logs in with the UID
 * and the success screen follows. Any other answer is shown.
 */
class IntegratorResponseListener implements Response.Listener<String> {

	private final NetOneUserRegistration registration;

	IntegratorResponseListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onResponse(String response) {
		registration.progressBar.setVisibility(View.GONE);
		// Defaults cover an unparsable reply: the empty code fails the check and the generic
		// message is shown.
		String code = "";
		String message = "Registration failed. Please try again.";
		try {
			JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
			code = wallet.optString("ResponseCode");
			message = wallet.optString("ResponseMessage", message);
		} catch (Exception e) {
			DebugLog.log("Registration save UID reply " + e);
		}
		// Any code but "0", including a missing one, keeps the user on the form with the server's
		// message.
		if (!"0".equals(code)) {
			registration.showErrorDialog(registration, message);
			return;
		}
		OxigenPrefrences prefs = OxigenPrefrences.getInstance(registration);
		prefs.setString("VVC_FIRST_NAME", registration.firstNameValue);
		prefs.setString("VVC_LAST_NAME", registration.lastNameValue);
		prefs.setString("VVC_USER_ADDRESS", registration.addressValue);
		// Joined as address, city, state and pin, with commas between the first three and a space
		// before the pin.
		prefs.setString("VVC_COMPLETE_ADDRESS", registration.addressValue + ", " + registration.selectedCity
				+ ", " + registration.stateValue + " " + registration.pinValue);
		prefs.setString("VVC_USER_DOB", registration.dobValue);
		// The UID is set on both statics before login, so later card calls read the new value.
		Dashboard.vccUid = NetOneUserRegistration.netOneUid;
		NetOneUtil.uid = NetOneUserRegistration.netOneUid;
		// A login failure is only logged; the success screen still opens.
		try {
			Dashboard.vccApi.login(NetOneUserRegistration.netOneUid);
		} catch (Exception e) {
			DebugLog.log("Registration login " + e);
		}
		registration.startActivity(new Intent(registration, NetOneSuccessUserRegistration.class));
		registration.finish();
	}
}
