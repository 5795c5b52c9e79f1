/*
 * Outer wrapper that holds one CTWalletModel in the field wallet, with plain accessors.
 */
package com.tornetro.oxigenwallet.redbus.model;

public class CTModel {
    CTWalletModel wallet;

    public CTWalletModel getWallet() {
        return wallet;
    }

    public void setWallet(CTWalletModel wallet) {
        this.wallet = wallet;
    }
}
