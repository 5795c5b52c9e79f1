/*
 * Reverses what RedeemOkListener did before the request, hiding the progress and enabling OK
 * again, then shows a fixed error dialog. The user stays on the confirmation, and a new tap asks
 * only for the balance again.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The balance could not be asked: the user is told and can press OK again. */
class WalletInfoErrorListener implements Response.ErrorListener {
    private final PayBackRedeemConfirmationActivity screen;

    WalletInfoErrorListener(PayBackRedeemConfirmationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        screen.progressBar.setVisibility(View.GONE);
        screen.okButton.setEnabled(true);
        screen.helper.showErrorDialog(screen, "Your wallet balance could not be updated. Please try again.");
    }
}
