package com.tornetro.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.ScreenTagging;
import com.tornetro.oxigenwallet.ScreenTaggingListener;
import com.tornetro.oxigenwallet.UrlManager;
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

    private static void putIfPresent(OxigenPrefrences prefs, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            prefs.setString(key, value);
        }
    }

    /** A 10-digit Indian mobile number (starting 6 to 9). */
    public static boolean validateMobileNumber(String mobileNo) {
        return mobileNo != null && mobileNo.matches("[6-9][0-9]{9}");
    }

    public static boolean isAlphaWithWhiteSpace(String text) {
        return text != null && text.matches("[A-Za-z ]+");
    }

    /** Weak: one character repeated, or digits running up or down by one (111111, 123456, 654321). */
    public static boolean isPasswordStrong(String password) {
        if (password == null || password.length() < 2) return false;
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int d = password.charAt(i) - password.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return !(same || up || down);
    }

    /** A link in text that opens the login terms and conditions. */
    public static ClickableSpan getLoginTermsAndConditions(Activity activity, TextView textView) {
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
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        };
    }

    /** "" for a 12-digit Aadhaar number that passes the Verhoeff check, else the message to show. */
    public static String validateAadhaar(String aadhaar, Context context) {
        if (TextUtils.isEmpty(aadhaar)) return context.getString(R.string.please_enter_aadhaar);
        if (!aadhaar.matches("[0-9]{12}") || !Verhoeff.ValidateVerhoeff(aadhaar)) return context.getString(R.string.please_enter_valid_aadhaar);
        return "";
    }
}
