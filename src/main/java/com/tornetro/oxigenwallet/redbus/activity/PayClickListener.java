package com.tornetro.oxigenwallet.redbus.activity;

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
 * travel payment address; the reply is handled by the screen's payment handler.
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
        if (TextUtils.isEmpty(balance) || Float.parseFloat(balance) < total) {
            activity.userSession.showAlert(activity, activity.getString(R.string.Insufficient_Balance));
            return;
        }
        activity.paymentMode = "WALLET";
        activity.buildPaymentRequest();
        ServerConfig config = new ServerConfig();
        config.load(activity);
        activity.progressBar.setVisibility(View.VISIBLE);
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
        request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
        ApplicationClass.getInstance().addToRequestQueue(request);
    }
}
