/*
 * On any Volley failure of the promo check, puts the network-unavailable text into LoadMoney's
 * promo error line and shows it; couponApplied and appliedCoupon are not touched.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The promo check did not get through: the promo line says so. */
class PromoErrorListener implements Response.ErrorListener {
    private final LoadMoney activity;

    PromoErrorListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.promoErrorText.setText(R.string.error_network_not_available);
        activity.promoErrorText.setVisibility(View.VISIBLE);
    }
}
