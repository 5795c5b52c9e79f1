/*
 * Builds a PAYBACK_GETACCOUNTBALANCE request for the stored mdn and posts it to the configured
 * service URL through the app's Volley queue. It then waits on this thread for the reply. A
 * host_code of "0" fills the service's points fields and messages its handler. Any other code, and
 * any failure, stores nothing and sends no message.
 */
package com.tornetro.oxigenwallet.services;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.core.ServerConfig;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * On LoadMoneyPaybackService's thread: asks the user's PAYBACK balance (PAYBACK_GETACCOUNTBALANCE,
 * as the add-money screen does) and keeps the available and total points as the service's options,
 * the available points as the one chosen; then hands them to the service's handler.
 */
class PaybackLoadTask implements Runnable {
	private final LoadMoneyPaybackService service;

	PaybackLoadTask(LoadMoneyPaybackService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			JSONObject user = new JSONObject().put("mdn", service.appDatabase.getMdn());
			final String body = new JSONObject().put("_service", "PAYBACK_GETACCOUNTBALANCE").put("_version", "1.0")
					.put("service_request", new JSONObject().put("user", user)).toString();
			ServerConfig config = new ServerConfig();
			config.load(service.context);
			RequestFuture<String> future = RequestFuture.newFuture();
			// The future serves as both listener and error listener, so either a reply or a
			// failure ends the wait; getBody and getBodyContentType are overridden to send the
			// JSON text as UTF-8.
			StringRequest request = new StringRequest(Request.Method.POST, config.serviceUrl, future, future) {
				@Override
				public byte[] getBody() {
					return body.getBytes(StandardCharsets.UTF_8);
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}
			};
			ApplicationClass.getInstance().addToRequestQueue(request);
			// Blocks this thread for up to 60 seconds; a timeout, a failure or an interruption
			// throws and ends in the catch.
			JSONObject reply = new JSONObject(future.get(60, TimeUnit.SECONDS)).getJSONObject("service_response");
			if (!"0".equals(reply.getJSONObject("response_info").optString("host_code"))) return;
			JSONObject details = reply.getJSONObject("details");
			// optString turns missing fields into empty strings; index 0 holds the available
			// amount and index 1 the total.
			service.paybackOptions = new String[]{details.optString("available_points_amount"), details.optString("total_points_amount")};
			service.selectedOption = service.paybackOptions[0];
			// Sent only after both fields are set, so PaybackHandler reads them already filled.
			service.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
