/*
 * Handles the WALLET_INFO reply that the OK button requested, updating the application's stored
 * balance before leaving the confirmation.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;

import org.json.JSONObject;

/**
 * The wallet's balance after the redemption: kept for the legacy screens, then back to the page
 * that asked for the points ("returtopage") or to the dashboard.
 */
class WalletInfoListener implements Response.Listener<String> {
    private final PayBackRedeemConfirmationActivity screen;

    WalletInfoListener(PayBackRedeemConfirmationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        screen.progressBar.setVisibility(View.GONE);
        try {
            // A reply without service_response, wallets or total_balance skips the balance update,
            // but the screen still leaves below.
            JSONObject reply = new JSONObject(response).getJSONObject("service_response");
            ((ApplicationClass) screen.getApplicationContext())
                    .setWalletBalance(reply.getJSONObject("wallets").getString("total_balance"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When returnToPage is false the dashboard is brought forward with CLEAR_TOP; when true,
        // finishing alone reveals the screen underneath.
        if (!screen.returnToPage) {
            screen.startActivity(new Intent(screen, Dashboard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        screen.finish();
    }
}
