/*
 * Holds two static fields, enabled and uid, which NetoneSessionManager resets at logout. Also has
 * a terms-accepted check read from preferences and a log helper.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

/**
 * NetOne state of the legacy dashboard: whether the card feature is open for this user and the
 * UID that the backend keeps for them.
 */
public class NetOneUtil {

	public static boolean enabled = false;
	public static String uid = "";

	/** True once the user has accepted the card's terms (registration comes after that). */
	public boolean isUserRegistered(Context context) {
		// Reads the same VVC_TNC_STATUS key that NetoneSessionManager removes, so it reads false
		// again after a logout clear.
		return OxigenPrefrences.getInstance(context).getBoolean("VVC_TNC_STATUS");
	}

	public static void log(String message) {
		LoggerUtil.d("NetOne", message);
	}
}
