/*
 * Undoes the NetOne state at logout: the saved terms and registration keys, the two static fields
 * of NetOneUtil and, when wipeCards is set, the card library's stored state.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Ends the NetOne (virtual card) session of the user who logs out: the accepted terms and the
 * registration details kept in preferences, the UID, and, when asked, the card library's state.
 */
public class NetoneSessionManager {

	public void clearSession(Context context, boolean wipeCards) {
		// MobileNo is not in this list, so NetOneUtils.getMobileNumber still returns the number
		// after a clear.
		OxigenPrefrences.getInstance(context).removeKey(new String[]{"VVC_TNC_STATUS", "VVC_FIRST_NAME",
				"VVC_LAST_NAME", "VVC_USER_ADDRESS", "VVC_COMPLETE_ADDRESS", "VVC_USER_DOB"});
		NetOneUtil.uid = "";
		NetOneUtil.enabled = false;
		// trashSystem runs only when wipeCards is true and the library has an API instance.
		if (wipeCards && VVCMainClass.getInstance(context).getVccApi() != null) {
			VVCMainClass.getInstance(context).getVccApi().trashSystem();
		}
	}
}
