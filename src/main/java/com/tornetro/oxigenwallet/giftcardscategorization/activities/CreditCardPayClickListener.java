/*
 * Click handlers for the card and net-banking buttons of the gift card payment screen all use one
 * static routine. It stores the POPTION on the activity, logs the start, builds the packet and
 * opens GiftCardOnlinePayment with it. The credit card button passes "CC"; the debit card and
 * net-banking listeners call the same routine with their own codes.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.giftcards.GiftCardOnlinePayment;

/** Pays the gift card by credit card: the signed packet goes to the payment page. */
public class CreditCardPayClickListener implements View.OnClickListener {
    private final GccGiftCardPayment activity;

    public CreditCardPayClickListener(GccGiftCardPayment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openPaymentPage(activity, "CC");
    }

    /** Builds the payment packet for the POPTION (CC, DC or NB) and opens the payment page with it. */
    static void openPaymentPage(GccGiftCardPayment activity, String mode) {
        activity.mode = mode;
        activity.trackGiftCardInitiated(activity.giftCard.getName(), activity.amount);
        activity.buildPaymentData();
        Intent page = new Intent(activity, GiftCardOnlinePayment.class);
        page.putExtra("pOtion", mode);
        page.putExtra("amount", activity.amount);
        // Partner and name are joined by asterisks, so partner "P" and name "N" give
        // "giftcard*P*N".
        page.putExtra("keyword", "giftcard*" + activity.giftCard.getPartner() + "*" + activity.giftCard.getName());
        // finalPaymentData is read only after buildPaymentData has run on the line above.
        page.putExtra("finalJson", activity.finalPaymentData);
        activity.startActivity(page);
    }
}
