package com.tornetro.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.oxigenwallet.ScreenTagging;
import com.tornetro.oxigenwallet.ScreenTaggingListener;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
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
        int id;
        try {
            id = Integer.parseInt(screenId.trim());
        } catch (RuntimeException e) {
            return;
        }
        ScreenTaggingConstants tag = ScreenTaggingConstants.getConstantFromId(id);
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
        Bundle extras = new Bundle();
        Intent intent = ScreenTagging.getIntent(context, String.valueOf(id), category, subCategory, extras);
        if (intent == null) {
            return;
        }
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /** Sends the user to log in first; the activity gets the outcome under LOGIN_REQUEST_CODE. */
    public static void loginBeforeProceeding(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("is_start_for_result", true);
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** A balance slot of the last userinfo reply (see BALANCE_KEYS), or "" before the first one. */
    public static String fetchBalance(Context context, int slot) {
        return OxigenPrefrences.getInstance(context).getString(BALANCE_KEYS[slot]);
    }

    /** Keeps the balances of a userinfo reply and the time they were fetched. */
    public static void updateWalletBalance(Context context, WalletInfoResponseModel.Wallets wallets) {
        if (wallets == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        putIfPresent(prefs, BALANCE_KEYS[0], wallets.getTotal_balance());
        if (wallets.getWallet_GNOXG() != null) {
            putIfPresent(prefs, BALANCE_KEYS[1], wallets.getWallet_GNOXG().getBalance());
        }
        if (wallets.getWallet_OXIGEN_CASHBACK_WALLET() != null) {
            putIfPresent(prefs, BALANCE_KEYS[2], wallets.getWallet_OXIGEN_CASHBACK_WALLET().getBalance());
        }
        prefs.setLong(PrefrenceConstants.LAST_UPDATE_TIME, System.currentTimeMillis());
    }

    /** Keeps the wallet's load limits of a userinfo reply. */
    public static void updateWalletLoadLimit(Context context, WalletInfoResponseModel.Wallets wallets) {
        if (wallets == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        putIfPresent(prefs, PrefrenceConstants.MAX_LIMIT, wallets.getMax_limit());
        putIfPresent(prefs, PrefrenceConstants.AVAILABLE_LIMIT, wallets.getAvailable_limit());
    }

    /** Keeps the user's details of a userinfo reply asked with is_user "1". */
    public static void setUserInfo(Context context, WalletInfoResponseModel.User user) {
        if (user == null) {
            return;
        }
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        putIfPresent(prefs, PrefrenceConstants.NAME, user.getName());
        putIfPresent(prefs, PrefrenceConstants.MIDDLE_NAME, user.getMiddle_name());
        putIfPresent(prefs, PrefrenceConstants.LAST_NAME, user.getLast_name());
        putIfPresent(prefs, PrefrenceConstants.EMAIL, user.getEmail());
        putIfPresent(prefs, PrefrenceConstants.USER_KYC_STATUS, user.getProfile_type());
        putIfPresent(prefs, PrefrenceConstants.USER_CUSTOMER_ID, user.getCustomerId());
    }

    /**
     * A transaction limit from the config: type P2P, P2A or LOAD_MONEY, which MIN or MAX (the
     * MIN_P2P_TRANSACTION_LIMIT ... MAX_LOAD_LIMIT prefs); "" when the config gave none.
     */
    public static String getLimit(Context context, String type, String which) {
        String key = which + "_" + ("LOAD_MONEY".equals(type) ? "LOAD_LIMIT" : type + "_TRANSACTION_LIMIT");
        return OxigenPrefrences.getInstance(context).getString(key);
    }

    /** Whether the configured limit is a whole number (the screens keep their own limits otherwise). */
    public static boolean isAllNumbers(Context context, String type, String which) {
        return getLimit(context, type, which).matches("\\d+");
    }

    /** An amount in whole rupees from min to max; the message tells what is wrong. */
    public static AmountCheckerModel validateAmount(Context context, String value, int min, int max) {
        long amount;
        try {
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
        return ownNumber != null && ownNumber.equals(number);
    }

    /** The "Click here" of the KYC strip: opens the KYC upgrade screen (screen id EKYC). */
    public static ClickableSpan sendForKYC(final Activity activity, TextView strip) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getIntentScreen(activity, ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.EKYC), "", "");
            }
        };
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static void putIfPresent(OxigenPrefrences prefs, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            prefs.setString(key, value);
        }
    }
}
