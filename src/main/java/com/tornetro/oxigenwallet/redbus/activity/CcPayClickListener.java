/*
 * Handles the credit-card button by calling openPaymentPage with mode "CC", which builds the
 * payment packet and opens RedbusPGPage with it. The debit-card and net-banking listeners use the
 * same static method with their own modes.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.content.Intent;
import android.view.View;

/** Pays by credit card: the signed packet goes to the payment page. */
class CcPayClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    CcPayClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openPaymentPage(activity, "CC");
    }

    /** Builds the signed packet for the given POPTION (CC, DC or NB) and opens the payment page with it. */
    static void openPaymentPage(RedBusPaymentActivity activity, String mode) {
        // paymentMode is set first, and paymentPayload is read only after buildPaymentRequest has
        // run.
        activity.paymentMode = mode;
        activity.buildPaymentRequest();
        Intent page = new Intent(activity, RedbusPGPage.class);
        page.putExtra("keyword", "ETOP*REDBUS");
        // The fare is sent as a whole number of hundredths, truncated, so 450.5 gives "45050".
        page.putExtra("amount", "" + (int) (activity.totalFare * 100));
        page.putExtra("appsFlyerPaymentKey", "BUS");
        page.putExtra("pOtion", mode);
        page.putExtra("promocode", activity.promoCode);
        page.putExtra("finalJson", activity.paymentPayload);
        page.putExtra("passenger_Detail", activity.passengerDetail);
        activity.startActivity(page);
    }
}
