/*
 * Volley success callback for the advanced search's service list. It checks the Wallet response
 * code, then replaces the activity's serviceList with the returned names and refreshes its
 * adapter.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

/** The locator's services (Wallet.DataCollection.Services) fill the advanced search's list. */
class ServiceResponseListener implements Response.Listener<String> {
	private final AdvanceSearchActivity activity;

	ServiceResponseListener(AdvanceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// Hidden before parsing so it stops whatever the reply holds.
		activity.progressBar.setVisibility(View.GONE);
		try {
			JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
			// Any code but "0", including a missing one, shows the server message and keeps the
			// old list.
			if (!"0".equals(wallet.optString("ResponseCode"))) {
				Toast.makeText(activity, wallet.optString("ResponseMessage"), Toast.LENGTH_LONG).show();
				return;
			}
			JSONArray services = wallet.getJSONObject("DataCollection").getJSONArray("Services");
			// Cleared only after the Services array is found, so a malformed reply leaves the
			// previous list in place.
			activity.serviceList.clear();
			for (int i = 0; i < services.length(); i++)
				activity.serviceList.add(services.getString(i));
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			DebugLog.log("roLocator reply " + e);
			Toast.makeText(activity, activity.getString(R.string.ErrorDialogBody), Toast.LENGTH_LONG).show();
		}
	}
}
