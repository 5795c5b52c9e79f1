/*
 * Parses Dashboard's link-status reply with Gson and stores the host code, and any loyalty card
 * number, both on Dashboard and in PreferenceStore. It then runs the analytics-profile update.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackIsMobilelinkedResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

/**
 * The PAYBACK link status of this number: its host code is the payback status ("22" linked, "25" a card
 * not linked, "0" not a member), kept with the card number; then the analytics profile is sent.
 */
class IsMobileLinkedResponseListener implements Response.Listener<String> {
    private final Dashboard dashboard;

    IsMobileLinkedResponseListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Any exception in the parse or in the getter chain, such as a null service_response,
            // is printed and swallowed; values written before it stay written.
            PaybackIsMobilelinkedResponseModel model = new Gson().fromJson(response, PaybackIsMobilelinkedResponseModel.class);
            dashboard.paybackStatus = model.getService_response().getResponse_info().getHost_code();
            PreferenceStore.getInstance(dashboard).setValue("payback_status", dashboard.paybackStatus);
            PaybackIsMobilelinkedResponseModel.Details details = model.getService_response().getDetails();
            // The card number is written only when the reply carries one, so a reply without
            // details keeps the number stored before.
            if (details != null && details.getLoyCardNumber() != null) {
                dashboard.cardNumber = details.getLoyCardNumber();
                PreferenceStore.getInstance(dashboard).setValue("payback_card_number", dashboard.cardNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the profile update runs after every reply, parsed or not, just as
        // IsMobileLinkedErrorListener does after an error.
        dashboard.updateLocalyticsProfile();
    }
}
