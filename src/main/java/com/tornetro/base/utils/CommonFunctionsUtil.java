/*
 * Shared static helpers for screens. getIntentScreen routes a server screen id either to the
 * hosting activity's ScreenTaggingListener or to an Intent built by ScreenTagging, and
 * checkUserEligiblity and loginBeforeProceeding put a login screen in front when no access token
 * is stored. The update methods copy a userinfo reply into OxigenPrefrences, and the getters and
 * fetchBalance read those values back, so a value holds from the last reply until a new non-empty
 * one replaces it. The rest validates input and builds text links and dialogs.
 */
package com.tornetro.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.text.TextPaint;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.ScreenTagging;
import com.tornetro.oxigenwallet.ScreenTaggingListener;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.base.utils.utilmodels.TransactionLimitCheckerModel;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.kyc.Verhoeff;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;
import com.tornetro.oxigenwallet.userservice.LoginActivity;

/**
 * Helpers that the screens share: navigation by screen id, the login detour, and the wallet
 * balances and user details kept from the last userinfo reply.
 */
public class CommonFunctionsUtil {

    /** Request code of the login detour; the screen that asked gets the result. */
    public static final int LOGIN_REQUEST_CODE = 122;

    /** Balance slots of fetchBalance: 0 total, 1 main (GNOXG) wallet, 2 cashback wallet, 3 load limit left. */
    private static final String[] BALANCE_KEYS = {"total_balance", "GNOXG_balance", "cashback_balance",
            PrefrenceConstants.AVAILABLE_LIMIT};

    /**
     * Opens the screen of a server-sent screen id. Recharge, the virtual card and pop-ups go
     * through the screen's ScreenTaggingListener when it is one; every other id is started with
     * the Intent and extras of ScreenTagging. An id that is no number opens nothing.
     */
    public static void getIntentScreen(Context context, String screenId, String category, String subCategory) {
        // A null or non-numeric id throws on trim or parse and is caught: " 12 " gives 12, "abc"
        // returns without opening anything.
        int id;
        try {
            id = Integer.parseInt(screenId.trim());
        } catch (RuntimeException e) {
            return;
        }
        ScreenTaggingConstants tag = ScreenTaggingConstants.getConstantFromId(id);
        // Only a context that implements the listener has the three special ids handled in place;
        // for any other context those ids go on to ScreenTagging like the rest.
        if (context instanceof ScreenTaggingListener) {
            ScreenTaggingListener listener = (ScreenTaggingListener) context;
            switch (tag) {
                case BILLSRECHARGE:
                    listener.onClickRecharge(category, subCategory);
                    return;
                case VVC:
                    listener.onClickVVC();
                    return;
                case POP_UP:
                    listener.showPopup(category);
                    return;
                default:
                    break;
            }
        }
        // The bundle is handed to ScreenTagging.getIntent to fill and then copied into the intent;
        // a null intent means the id has no screen, so nothing starts.
        Bundle extras = new Bundle();
        Intent intent = ScreenTagging.getIntent(context, String.valueOf(id), category, subCategory, extras);
        if (intent == null) {
            return;
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** The category getIntentScreen takes for a deal's screen id: a web page's header is the deal's name. */
    public static String evaluateCategoryId(String screenId, String categoryId, String name) {
        // For a web-view id the deal's name becomes the category; every other id keeps categoryId.
        return ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.WEBVIEW).equals(screenId) ? name : categoryId;
    }

    /** The sub-category getIntentScreen takes: a web page's address, or a pop-up's text. */
    public static String evaluateSubCategoryId(String screenId, String subCategoryId, String popUpText, String url) {
        // WEBVIEW is tested before POP_UP; any other id keeps its sub-category.
        if (ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.WEBVIEW).equals(screenId)) return url;
        if (ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.POP_UP).equals(screenId)) return popUpText;
        return subCategoryId;
    }

    /** Sends the user to log in first; the activity gets the outcome under LOGIN_REQUEST_CODE. */
    public static void loginBeforeProceeding(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The flag goes to LoginActivity; handling the outcome is left to the caller's
        // onActivityResult for LOGIN_REQUEST_CODE.
        intent.putExtra("is_start_for_result", true);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** A balance slot of the last userinfo reply (see BALANCE_KEYS), or "" before the first one. */
    public static String fetchBalance(Context context, int slot) {
        // Slot must be 0 to 3, else the array index throws. Slot 3 reads the key
        // updateWalletLoadLimit writes, so fetchBalance(context, 3) equals getAvailableLimit.
        return OxigenPrefrences.getInstance(context).getString(BALANCE_KEYS[slot]);
    }

    /** Keeps the balances of a userinfo reply and the time they were fetched. */
    public static void updateWalletBalance(Context context, WalletInfoResponseModel.Wallets wallets) {
        // A null wallets object leaves every stored value as it was.
        if (wallets == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // putIfPresent skips empty values, so a reply that lacks a balance keeps the previous one
        // instead of clearing it.
        putIfPresent(prefs, BALANCE_KEYS[0], wallets.getTotal_balance());
        if (wallets.getWallet_GNOXG() != null) {
            putIfPresent(prefs, BALANCE_KEYS[1], wallets.getWallet_GNOXG().getBalance());
        }
        if (wallets.getWallet_OXIGEN_CASHBACK_WALLET() != null) {
            putIfPresent(prefs, BALANCE_KEYS[2], wallets.getWallet_OXIGEN_CASHBACK_WALLET().getBalance());
        }
        // The time is written even when no balance in the reply was stored.
        prefs.setLong(PrefrenceConstants.LAST_UPDATE_TIME, System.currentTimeMillis());
    }

    /** Keeps the wallet's load limits of a userinfo reply. */
    public static void updateWalletLoadLimit(Context context, WalletInfoResponseModel.Wallets wallets) {
        if (wallets == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // The available limit is also balance slot 3 of fetchBalance.
        putIfPresent(prefs, PrefrenceConstants.MAX_LIMIT, wallets.getMax_limit());
        putIfPresent(prefs, PrefrenceConstants.AVAILABLE_LIMIT, wallets.getAvailable_limit());
    }

    /** Keeps the user's details of a userinfo reply asked with is_user "1". */
    public static void setUserInfo(Context context, WalletInfoResponseModel.User user) {
        if (user == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // Empty fields keep their old values; the KYC status is taken from profile_type.
        putIfPresent(prefs, PrefrenceConstants.NAME, user.getName());
        putIfPresent(prefs, PrefrenceConstants.MIDDLE_NAME, user.getMiddle_name());
        putIfPresent(prefs, PrefrenceConstants.LAST_NAME, user.getLast_name());
        putIfPresent(prefs, PrefrenceConstants.EMAIL, user.getEmail());
        putIfPresent(prefs, PrefrenceConstants.USER_KYC_STATUS, user.getProfile_type());
        putIfPresent(prefs, PrefrenceConstants.USER_CUSTOMER_ID, user.getCustomerId());
    }


    /** The monthly load limit kept from the last userinfo reply (see updateWalletLoadLimit). */
    public static String getMaxLimit(Context context) {
        return OxigenPrefrences.getInstance(context).getString(PrefrenceConstants.MAX_LIMIT);
    }

    /** The part of the monthly load limit still open, from the last userinfo reply. */
    public static String getAvailableLimit(Context context) {
        return OxigenPrefrences.getInstance(context).getString(PrefrenceConstants.AVAILABLE_LIMIT);
    }

    /** Caps the field at as many characters as the configured maximum has digits. */
    public static void setLengthInputFilter(EditText editText, String max) {
        // The cap is the length of the text, not its value: a max of "50000" allows 5 characters,
        // so 99999 still fits and needs the range check. setFilters replaces any filters the field
        // already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max.trim().length())});
    }

    public static boolean validateEmail(String email) {
        // Null or empty is invalid before the pattern is tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isAlphaWithWhiteSpace(String text) {
        // Needs at least one character, all ASCII letters or spaces; a string of only spaces
        // passes.
        return text != null && text.matches("[A-Za-z ]+");
    }

    /** "" for a 12-digit Aadhaar number that passes the Verhoeff check, else the error to show. */
    public static String validateAadhaar(String aadhaar, Context context) {
        if (TextUtils.isEmpty(aadhaar)) return "Please enter your Aadhaar number";
        // The shape test runs first (first digit 2 to 9, twelve digits in all), so the Verhoeff
        // checksum only ever sees twelve digits.
        if (!aadhaar.matches("[2-9][0-9]{11}") || !Verhoeff.ValidateVerhoeff(aadhaar)) return "Please enter a valid Aadhaar number";
        return "";
    }

    public static TransactionLimitCheckerModel validateDailytransaction(Context context, String value, int min, int max, Boolean isBeneficiary) {
        // checkLimit returns null when valid, which becomes the model's success flag; counts carry
        // no unit in the message.
        String error = checkLimit(value, min, max, "number of transactions per day", "");
        return new TransactionLimitCheckerModel(error == null, error);
    }

    public static TransactionLimitCheckerModel validateMonthlytransaction(Context context, String value, int min, int max, Boolean isBeneficiary) {
        String error = checkLimit(value, min, max, "number of transactions per month", "");
        return new TransactionLimitCheckerModel(error == null, error);
    }

    /** The day's count may not exceed the month's. */
    public static TransactionLimitCheckerModel validateDayPerMonthtransaction(Context context, String value, int perDay, int perMonth, Boolean isBeneficiary) {
        // Equal values pass: 10 per day with 10 per month is accepted.
        boolean ok = perDay <= perMonth;
        return new TransactionLimitCheckerModel(ok, ok ? null : "Transactions per day cannot be more than transactions per month");
    }

    public static AmountCheckerModel validateDailyAmount(Context context, String value, int min, int max, Boolean isBeneficiary) {
        // Amounts put the rupee sign before the bound, e.g. "The amount per day cannot be more
        // than ₹ 50000".
        String error = checkLimit(value, min, max, "amount per day", "\u20B9 ");
        return new AmountCheckerModel(error == null, error);
    }

    public static AmountCheckerModel validateMonthlyAmount(Context context, String value, int min, int max, Boolean isBeneficiary) {
        String error = checkLimit(value, min, max, "amount per month", "\u20B9 ");
        return new AmountCheckerModel(error == null, error);
    }

    /** The day's amount may not exceed the month's. */
    public static AmountCheckerModel validateDayPerMonthAmount(Context context, String value, int perDay, int perMonth, Boolean isBeneficiary) {
        boolean ok = perDay <= perMonth;
        return new AmountCheckerModel(ok, ok ? null : "Amount per day cannot be more than amount per month");
    }

    /** The link of the pay-later terms of a payment: opens them in the app's web view. */
    public static ClickableSpan getPayLaterTransactionTermsAndConditions(final Context context, final TextView textView) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The header is the text view's text and the URL is read from UrlManager at the
                // moment of the tap, not when the span is built.
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("web_header", textView.getText().toString())
                        .putExtra("web_url", UrlManager.getInstance(context).getPaylater_txn_tnc()));
            }
        };
    }

    public static ClickableSpan getPayLaterTermsAndConditions(final Context context, final TextView textView) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("web_header", textView.getText().toString())
                        .putExtra("web_url", UrlManager.getInstance(context).getPaylater_tnc()));
            }
        };
    }

    /** A PAN: five letters, four digits, a letter. */
    public static boolean validatePAN(String pan) {
        return pan != null && pan.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /** null when value is a number from min to max, else the message for the field. */
    private static String checkLimit(String value, int min, int max, String what, String unit) {
        int number;
        try {
            // Trim allows surrounding spaces; null, decimals and numbers beyond int range all land
            // in the catch and get the same message.
            number = Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return "Please enter the maximum " + what;
        }
        // Bounds are inclusive: with min 1 and max 20, "0" fails the lower test, "20" passes and
        // "21" fails the upper one.
        if (number < min) return "The " + what + " should be at least " + unit + min;
        if (number > max) return "The " + what + " cannot be more than " + unit + max;
        return null;
    }

    /**
     * A transaction limit from the config: type P2P, P2A or LOAD_MONEY, which MIN or MAX (the
     * MIN_P2P_TRANSACTION_LIMIT ... MAX_LOAD_LIMIT prefs); "" when the config gave none.
     */
    public static String getLimit(Context context, String type, String which) {
        // ("P2P", "MIN") builds MIN_P2P_TRANSACTION_LIMIT; ("LOAD_MONEY", "MAX") builds
        // MAX_LOAD_LIMIT.
        String key = which + "_" + ("LOAD_MONEY".equals(type) ? "LOAD_LIMIT" : type + "_TRANSACTION_LIMIT");
        return OxigenPrefrences.getInstance(context).getString(key);
    }

    /** Whether the configured limit is a whole number (the screens keep their own limits otherwise). */
    public static boolean isAllNumbers(String value) {
        // Digits only: "+5", "5.0" and the empty string are false; null throws.
        return value.matches("\\d+");
    }

    public static boolean isAllNumbers(Context context, String type, String which) {
        // The same test on the stored limit, so a limit the config never gave fails it.
        return getLimit(context, type, which).matches("\\d+");
    }

    /** An amount in whole rupees from min to max; the message tells what is wrong. */
    public static AmountCheckerModel validateAmount(Context context, String value, int min, int max) {
        long amount;
        try {
            // Parsing to long lets a value past int range still get the upper-bound message:
            // "3000000000" with max 10000 reports the max; "10.5" fails parsing and asks for an
            // amount.
            amount = Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return new AmountCheckerModel(false, "Please enter an amount");
        }
        if (amount < min) return new AmountCheckerModel(false, "Please enter an amount of at least \u20B9 " + min);
        if (amount > max) return new AmountCheckerModel(false, "The amount cannot be more than \u20B9 " + max);
        return new AmountCheckerModel(true, null);
    }

    /** Whether the number entered is the user's own (both without country code). */
    public static boolean isSelfNumber(String ownNumber, String number) {
        // An exact string match: a null own number is never self, and any difference in
        // formatting, such as spaces, counts as another number.
        return ownNumber != null && ownNumber.equals(number);
    }

    /** The "Click here" of the KYC strip: opens the KYC upgrade screen (screen id EKYC). */
    public static ClickableSpan sendForKYC(final Activity activity, TextView strip) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Routed like any server screen id, with empty category and sub-category.
                getIntentScreen(activity, ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.EKYC), "", "");
            }
        };
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 16 dp at density 2.625 gives 42.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);

    }

    private static void putIfPresent(OxigenPrefrences prefs, String key, String value) {
        // Null or empty values never overwrite a stored one.
        if (!TextUtils.isEmpty(value)) {
            prefs.setString(key, value);
        }
    }

    /** An amount field keeps no zero in front of a digit: "05" becomes "5". */
    public static void validateAmountField(android.widget.EditText amount) {
        // Zeros are removed only when a digit follows them: "007" becomes "7", "000" becomes "0",
        // while "0" and "0.5" stay.
        String text = amount.getText().toString(), trimmed = text.replaceFirst("^0+(?=\\d)", "");
        // Text is set only when it changed, so a repeat call on the result does nothing; the
        // cursor then goes to the end.
        if (!trimmed.equals(text)) {
            amount.setText(trimmed);
            amount.setSelection(trimmed.length());
        }
    }

    /** A 10-digit Indian mobile number (starting 6 to 9). */
    public static boolean validateMobileNumber(String mobileNo) {
        return mobileNo != null && mobileNo.matches("[6-9][0-9]{9}");
    }

    /** Weak: one character repeated, or digits running up or down by one (111111, 123456, 654321). */
    public static boolean isPasswordStrong(String password) {
        // Null or a single character returns false.
        if (password == null || password.length() < 2) return false;
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            // d is the gap between character codes, so letters count too ("abcd" runs up), while
            // "1357" matches none of the three patterns.
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        // True only when none of the three patterns covered the whole string; "654321" has every
        // gap -1 and returns false.
        return !(same || up || down);
    }

    /** A link in text that opens the login terms and conditions. */
    public static ClickableSpan getLoginTermsAndConditions(Activity activity, TextView textView) {
        // The page header is the fixed title, not the text view's text.
        return webLink(activity, textView, UrlManager.getInstance(activity.getApplicationContext()).getLogin_tnc(), "Terms and Conditions");
    }

    /** A link in text that opens the privacy policy. */
    public static ClickableSpan getPrivacyPolicyClickableSpan(Activity activity, TextView textView) {
        return webLink(activity, textView, UrlManager.getInstance(activity.getApplicationContext()).getPrivacy_policy(), "Privacy Policy");
    }

    private static ClickableSpan webLink(final Activity activity, final TextView textView, final String url, final String header) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("web_url", url).putExtra("web_header", header));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Runs whenever the span is drawn: the link keeps its colour without an underline,
                // and the view's tap highlight is cleared so no coloured block flashes.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        };
    }


    /** A UPI virtual payment address: name@handle. */
    public static boolean validateUPI_VPA(String vpa) {
        // The name takes 2 to 256 of letters, digits, dot, underscore or hyphen; the handle starts
        // with a letter and has 2 to 65 characters.
        return vpa != null && vpa.matches("[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}");
    }

    /** The value of the virtual card whose balance dialog is open (rupees). */
    public static String currentCardValue = "";

    /** A rupee amount as shown to the user, e.g. "1234.5" gives "\u20B9 1234.50". */
    public static CharSequence getFormatedAmount(String rupees) {
        try {
            // Always two decimals after a trim, with DecimalFormat's default-locale separator;
            // text that does not parse follows the sign unchanged.
            return "\u20B9 " + new java.text.DecimalFormat("0.00").format(Double.parseDouble(rupees.trim()));
        } catch (RuntimeException e) {
            return "\u20B9 " + rupees;
        }
    }

    /** Opens the screen of this id, after the login detour when nobody is signed in. */
    public static void checkUserEligiblity(String screenId, Activity activity, Intent intent, Bundle extras) {
        // Signed in means a non-empty access_token is stored. Without one the login screen opens
        // and the requested screen is not started here afterwards.
        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(activity).getString("access_token"))) {
            loginBeforeProceeding(activity);
            return;
        }
        // The extras are merged into the intent just before it starts.
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * The virtual card's balance dialogs: 0 explains the available funds, 1 offers to pay a top-up
     * of amount from the wallet (the listener's positive button pays; without enough wallet balance
     * it adds money first), 2 shows a card's remaining balance.
     */
    public static void showVVCBalanceDialog(Activity activity, int type, com.tornetro.oxigenwallet.dialogs.CommonDialogListener listener,
                                            float amount, boolean walletEnough) {
        // The float goes through String.valueOf before formatting: 250.0f shows as "₹ 250.00".
        String rupees = getFormatedAmount(String.valueOf(amount)).toString();
        switch (type) {
            case 1:
                if (walletEnough) {
                    new com.tornetro.oxigenwallet.dialogs.CommonDialog("A top up of " + rupees
                            + " is required for your Prepaid VISA cards. Pay it from your wallet?", "Top Up Required",
                            activity, com.tornetro.oxigenwallet.R.drawable.rbl_popup, "Pay", "Cancel", listener).showDialog();
                } else {
                    // Built in advance but started only if the positive button is tapped; it
                    // carries the top-up amount as a float and the FROM_VVC flag.
                    Intent addMoney = new Intent(activity, com.tornetro.oxigenwallet.loadMoney.LoadMoneyActivity.class);
                    addMoney.putExtra("amount", amount);
                    addMoney.putExtra("FROM_VVC", true);
                    new com.tornetro.oxigenwallet.dialogs.CommonDialog("A top up of " + rupees
                            + " is required for your Prepaid VISA cards. Please add money to your wallet first.",
                            "Top Up Required", activity, com.tornetro.oxigenwallet.R.drawable.rbl_popup, "Add Money", "Cancel",
                            new com.tornetro.oxigenwallet.dialogs.CommonDialogListener() {
                                @Override
                                public void onDialogPositiveClick() {
                                    // Goes through the sign-in check, so a signed-out user reaches
                                    // login instead of loading money.
                                    checkUserEligiblity(String.valueOf(ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.LOADMONEY)),
                                            activity, addMoney, new Bundle());
                                }

                                @Override
                                public void onDialogNegativeClick() {
                                }
                            }).showDialog();
                }
                break;
            case 2:
                // The card value comes from the static currentCardValue, which must be set before
                // this dialog opens; amount is the remaining balance.
                new com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog("Card value: " + getFormatedAmount(currentCardValue)
                        + "\nRemaining balance: " + rupees, "Card Balance", activity, com.tornetro.oxigenwallet.R.drawable.rbl_popup,
                        "OK", 1, false).showDialog();
                break;
            default:
                // Type 0 and every unknown type show this explanation.
                new com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog("Available funds are your money in the RBL Bank "
                        + "account of your Prepaid VISA cards plus your wallet balance; new cards are paid from them.",
                        "Available Funds", activity, com.tornetro.oxigenwallet.R.drawable.rbl_popup, "OK", 1, false).showDialog();
                break;
        }
    }
}
