/*
 * Static helpers for money and logging, plus instance getters for the registration details kept in
 * OxigenPrefrences. Every getter goes through saved, so a missing key yields an empty string,
 * never null.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Context;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.DecimalFormat;

/**
 * Amounts (paise to rupees, display format) and the registration details saved for the card.
 */
public class NetOneUtils {

	public static void log(String message) {
		LoggerUtil.d("NetOne", message);
	}

	/** Paise to rupees, e.g. 12345 gives 123.45. */
	public static double convertAmount(long paise) {
		return paise / 100d;
	}

	/** A rupee amount with two decimals and the rupee sign, e.g. "123.4" gives "\u20B9 123.40". */
	public static CharSequence formatAmount(Object amount) {
		try {
			return "\u20B9 " + new DecimalFormat("0.00").format(Double.parseDouble(String.valueOf(amount)));
		} catch (NumberFormatException e) {
			// Anything that does not parse is shown as it is after the sign. That includes null,
			// because String.valueOf gives "null" and parseDouble rejects it.
			return "\u20B9 " + amount;
		}
	}

	private static String saved(Context context, String key) {
		String value = OxigenPrefrences.getInstance(context).getString(key);
		// Mapping null to "" lets callers such as getMobileNumber call String methods without a
		// null check.
		return value == null ? "" : value;
	}

	public String getFirstName(Context context) {
		return saved(context, "VVC_FIRST_NAME");
	}

	public String getLastName(Context context) {
		return saved(context, "VVC_LAST_NAME");
	}

	/** The stored number (91XXXXXXXXXX) without its country code, as the registration form shows it after "+91 ". */
	public String getMobileNumber(Context context) {
		// Only a leading 91 is stripped: a number without that prefix comes back unchanged, and an
		// empty value stays empty.
		return saved(context, "MobileNo").replaceFirst("^91", "");
	}

	public CharSequence getDateOfBirth(Context context) {
		return saved(context, "VVC_USER_DOB");
	}

	public CharSequence getAddress(Context context) {
		return saved(context, "VVC_COMPLETE_ADDRESS");
	}
}
