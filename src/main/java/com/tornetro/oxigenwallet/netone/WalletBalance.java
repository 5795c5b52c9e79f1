/*
 * Process-wide singleton that holds the card screens' balances. Balances are set from strings and
 * read as rupees. Paise strings parse to longs, and anything unparsable becomes 0. The available
 * amount is the funded amount minus what unused cards hold.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * The balances of the card screens: the card account (RBL) as the card server reports it, in paise
 * (the funded amount and the amount held by unused cards), and the wallet balance in rupees.
 */
public class WalletBalance {

	private static WalletBalance instance;

	private long currentBalance;
	private long unusedBalance;
	private String appBalance = "0";

	/**
	 * Synchronized, so two threads that arrive before creation still get the same single instance.
	 */
	public static synchronized WalletBalance getInstance() {
		if (instance == null) {
			instance = new WalletBalance();
		}
		return instance;
	}

	/**
	 * Any failure, including null input (trim throws), blank or non-numeric text, yields 0 rather
	 * than an exception.
	 */
	private static long paise(String value) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public void setCurrentBalance(String paise) {
		currentBalance = paise(paise);
	}

	public void setAvailableBalance(String paise) {
		unusedBalance = paise(paise);
	}

	public void setAppBalance(String rupees) {
		// A null wallet balance is stored as "0", so getBalanceText never formats null.
		appBalance = rupees == null ? "0" : rupees;
	}

	/** Rupees in the card account that no card holds yet; below zero a top-up is needed. */
	public double getAvailableAmount() {
		// E.g. current 50000 and unused 70000 paise give -200.0 rupees, a shortfall of 200.
		return (currentBalance - unusedBalance) / 100d;
	}

	public double getTotalBalance() {
		return currentBalance / 100d;
	}

	/** Rupees of the card account that a new card may take (getAvailableAmount); a card over it needs a top-up. */
	public float getBalance() {
		return (float) getAvailableAmount();
	}

	/** The wallet balance in rupees, formatted. */
	public CharSequence getBalanceText() {
		return NetOneUtils.formatAmount(appBalance);
	}
}
