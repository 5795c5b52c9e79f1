/*
 * Decides how the booking is paid when Pay is tapped, using the wallet balance held by
 * ApplicationClass and the total shown on screen. An empty or non-positive balance stops with an
 * alert. A balance below the total opens the split-payment screen with the passenger bundle.
 * Otherwise the built payload is POSTed through the shared Volley queue, and both the reply and
 * any failure are posted to paymentHandler, which handles them on the main thread.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;

/**
 * "Pay" from the wallet: with enough balance the signed payment packet (POPTION=WALLET) goes to the
 * travel payment address and the reply is handled by the screen's payment handler; a balance short
 * of the fare opens the split payment (the wallet's part, the rest by card or bank).
 */
class PayClickListener implements View.OnClickListener {
    private final RedBusPaymentActivity activity;

    PayClickListener(RedBusPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String balance = ((ApplicationClass) activity.getApplicationContext()).getWalletBalance();
        float total = Float.parseFloat(activity.totalAmountText.getText().toString().trim());
        // Because of this check, the split screen is only ever opened with a positive balance.
        if (TextUtils.isEmpty(balance) || Float.parseFloat(balance) <= 0) {
            activity.userSession.showAlert(activity, activity.getString(R.string.Insufficient_Balance));
            return;
        }
        // A balance of 300 against a total of 450 opens the split screen; a balance of 450 against
        // 450 pays from the wallet alone.
        if (Float.parseFloat(balance) < total) {
            Intent split = new Intent(activity, RedBusHybridPaymentActivity.class);
            split.putExtra("passenger_Detail", activity.passengerDetail);
            activity.startActivity(split);
            return;
        }
        activity.paymentMode = "WALLET";
        activity.buildPaymentRequest();
        ServerConfig config = new ServerConfig();
        config.load(activity);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Message 1 carries the raw reply and message 0 the network-error text;
        // PaymentResultHandler tells them apart by what.
        StringRequest request = new StringRequest(Request.Method.POST, config.travelPaymentUrl,
                reply -> activity.paymentHandler.obtainMessage(1, reply).sendToTarget(),
                error -> activity.paymentHandler.obtainMessage(0, activity.getString(R.string.error_network_not_available)).sendToTarget()) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                return activity.paymentPayload.getBytes();
            }
        };
        // The timeout is 180 seconds with zero retries, so Volley sends the payment only once.
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
        ApplicationClass.getInstance().addToRequestQueue(request);
    }
}
