/*
 * Turns a numeric NetOne error code into its symbolic name as a string. Codes 0 to 8, 10 to 20, 22
 * to 24 and 30 to 40 have names. Any other code, such as 9, 21, 25 to 29, a negative value or one
 * above 40, is returned as its decimal text.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard;

public class NetOneErrors {

	public String errorMessage(int error) {
		// Every branch of the switch assigns a value, so this empty string is only a starting
		// value.
		String message = "";

		try {

			switch (error) {

			case 0:
				message = "SUCCESS";
				break;
			case 1:
				message = "PIN_TOO_SHORT";
				break;
			case 2:
				message = "COMMS_ERROR";
				break;
			case 3:
				message = "WRONG_PIN_BLOCKED";
				break;
			case 4:
				message = "WRONG_PIN_REMAINING";
				break;
			case 5:
				message = "INVALID_DATA_RECEIVED";
				break;
			case 6:
				message = "VCC_OUT_OF_WINDOW";
				break;
			case 7:
				message = "USER_ABORTED";
				break;
			case 8:
				message = "GENERAL_SYSTEM_ERROR";
				break;
			case 10:
				message = "TIMEOUT";
				break;
			case 11:
				message = "INVALID_PIN";
				break;
			case 12:
				message = "INVALID_ACTIVATION_CODE";
				break;
			case 13:
				message = "ALREADY_ACTIVATED";
				break;
			case 14:
				message = "DATA_CORRUPT";
				break;
			case 15:
				message = "APPLICATION_NOT_ACTIVATED";
				break;
			case 16:
				message = "NOT_LOGGED_IN";
				break;
			case 17:
				message = "INVALID_AMOUNT";
				break;
			case 18:
				message = "INVALID_ACCOUNT_ID";
				break;
			case 19:
				message = "APPLICATION_BLOCKED";
				break;
			case 20:
				message = "CARD_NOT_CANCELLED";
				break;

			case 22:
				message = "NO_LINKED_ACCOUNTS";
				break;
			case 23:
				message = "INVALID_TRANSATION_HISTORY_SIZE";
				break;
			case 24:
				message = "MAX_ACCOUNTS_LINKED";
				break;
			case 30:
				message = "NO_FUNDING_ACCOUNTS";
				break;
			case 31:
				message = "NO_LINKED_FUNDING_ACCOUNTS";
				break;
			case 32:
				message = "FUNDING_ACCOUNT_ALREADY_LINKED";
				break;
			case 33:
				message = "INVALID_FUNDING_ACCOUNT";
				break;
			case 34:
				message = "FUNDING_ACCOUNT_NOT_LINKED";
				break;
			case 35:
				message = "MAX_LINKED_FUNDING_ACCOUNTS";
				break;
			case 36:
				message = "INVALID_TAG_LENGTH";
				break;
			case 37:
				message = "NO_FEES";
				break;
			case 38:
				message = "NOT_MULTIUSE_CARD";
				break;
			case 39:
				message = "VPIN_NOT_ACTIVATED";
				break;
			case 40:
				message = "CANNOT_CANCEL_NFC_CARD";
				break;

			// For example, error 21 returns "21", so callers get a non-empty string for any input.
			default:
				message = String.valueOf(error);

			}

		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return message;

	}

}
