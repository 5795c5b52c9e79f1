/*
 * Parses the USER_INFOLITE reply and copies first name, last name and email into the registration
 * form, looking for each key at any depth. Fields the user has already typed are left alone. The
 * progress bar is hidden first, so a reply that is not JSON leaves the form usable and is only
 * logged.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Prefills the registration form with the wallet profile from USER_INFOLITE.
 */
class UserInfoResponseListener implements Response.Listener<String> {

	private final NetOneUserRegistration registration;

	UserInfoResponseListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	/** The first value of this key anywhere in the reply. */
	static String find(JSONObject json, String key) {
		// A key whose value is itself an object does not count as a match; the search continues
		// depth first into child objects, in the order keys() yields them, and returns null if
		// nothing matches.
		if (json.has(key) && !(json.opt(key) instanceof JSONObject)) {
			return json.optString(key);
		}
		for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
			Object child = json.opt(keys.next());
			if (child instanceof JSONObject) {
				String value = find((JSONObject) child, key);
				if (value != null) {
					return value;
				}
			}
		}
		return null;
	}

	private static void prefill(EditText field, String value) {
		// Null or empty values are skipped, and a field that already holds text is never
		// overwritten.
		if (value != null && value.length() > 0 && field.getText().length() == 0) {
			field.setText(value);
		}
	}

	@Override
	public void onResponse(String response) {
		registration.progressBar.setVisibility(View.GONE);
		try {
			JSONObject reply = new JSONObject(response);
			prefill(registration.firstNameView, find(reply, "first_name"));
			prefill(registration.lastNameField, find(reply, "last_name"));
			prefill(registration.emailField, find(reply, "email"));
		} catch (Exception e) {
			DebugLog.log("user info " + e);
		}
	}
}
