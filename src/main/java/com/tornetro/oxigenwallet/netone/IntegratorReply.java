/*
 * Parses a partner reply into the Wallet block's code, message and transaction number, never
 * throwing; ok() tells success from failure.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import org.json.JSONObject;

/**
 * A partner's (INTEGRATOR_INDEX) answer: the Wallet block's code, message and transaction number.
 */
final class IntegratorReply {

	final String code, message, transactionNo;

	IntegratorReply(String response) {
		// Defaults stand when the reply is not JSON or lacks Wallet: empty code, generic message,
		// empty number, so ok() is false.
		String c = "", m = "Something went wrong. Please try again.", t = "";
		try {
			JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
			c = wallet.optString("ResponseCode");
			m = wallet.optString("ResponseMessage", m);
			t = wallet.optString("TransactionNo");
		} catch (Exception e) {
			DebugLog.log("integrator reply " + e);
		}
		code = c;
		message = m;
		transactionNo = t;
	}

	/**
	 * Only a ResponseCode of exactly "0" counts as success.
	 */
	boolean ok() {
		return "0".equals(code);
	}
}
