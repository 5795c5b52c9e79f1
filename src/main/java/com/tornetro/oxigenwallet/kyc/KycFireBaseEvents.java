/*
 * Logs KYC analytics events through AnalyticsManager.logFirebaseEvent, prefixing "UA_" and
 * lowercasing, so "CONFIRM_KYC_YES_SUCCESS" becomes "ua_confirm_kyc_yes_success"; failures are
 * only printed.
 */
package com.tornetro.oxigenwallet.kyc;

import android.content.Context;

import com.tornetro.oxigenwallet.analytics.AnalyticsManager;

public class KycFireBaseEvents {
    final static boolean isEnabled = true;

    public static void registerEvent(Context context, String Event) {
        try {
            Event = ("UA_" + Event).toLowerCase();
            AnalyticsManager.getInstance(context).logFirebaseEvent(Event, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
