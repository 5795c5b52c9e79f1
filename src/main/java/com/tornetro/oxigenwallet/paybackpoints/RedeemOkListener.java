/*
 * Disables OK and shows progress before requestBalance, so a second tap cannot start another
 * request; WalletInfoListener hides the progress, and WalletInfoErrorListener also enables OK
 * again.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.view.View;

/** OK on the redemption: the wallet's balance is asked again (WALLET_INFO) before leaving. */
class RedeemOkListener implements View.OnClickListener {
    private final PayBackRedeemConfirmationActivity screen;

    RedeemOkListener(PayBackRedeemConfirmationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.okButton.setEnabled(false);
        screen.progressBar.setVisibility(View.VISIBLE);
        screen.requestBalance();
    }
}
