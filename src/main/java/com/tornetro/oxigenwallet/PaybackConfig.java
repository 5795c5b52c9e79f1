/*
 * Holds the payback rates for each kind of payment as plain public strings, filled in by whatever
 * code reads the config reply. getInstance creates one shared object on first use and returns that
 * same object every time after, so every screen reads and writes the same fields.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

/**
 * Payback points earned per amount spent, by kind of payment, as the config reply sets them
 * (Splash). One per process.
 */
public class PaybackConfig {
    private static PaybackConfig instance;

    public String billpayAmount, billpayPoints;
    public String topupAmount, topupPoints;
    public String giftcardAmount, giftcardPoints;
    public String walletDebitAmount, walletPoints;
    public String walletToWalletAmount;
    /** Travel (integrator) payments: points per amount. */
    public String integratorIndex, integratorPoints;

    /**
     * Synchronized so that two first calls from different threads still end up with a single
     * object; each field stays null until something assigns it.
     */
    public static synchronized PaybackConfig getInstance(Context context) {
        if (instance == null)
            instance = new PaybackConfig();
        return instance;
    }
}
