package com.tornetro.oxigenwallet.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.UUID;

/**
 * The signed-in user as the legacy screens see it (the mobile number of OxigenPrefrences), the
 * session id of this run of the app, and the messages, keyboard and fonts those screens share.
 */
public class UserSession {
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    private final Context context;
    /** Time of the last request that a legacy screen sent (millis). */
    public long timeStamp;

    public UserSession(Context context) {
        this.context = context;
    }

    /** The mobile number with its country code (91XXXXXXXXXX), or "" when nobody is signed in. */
    public String getMdn() {
        return OxigenPrefrences.getInstance(context).getString("MobileNo");
    }

    public String getMobileNumber() {
        return getMdn();
    }

    public String getSessionId() {
        return SESSION_ID;
    }

    public void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showError(Context context, String message) {
        showErrorDialog(context, message);
    }

    public void showAlert(Context context, String message) {
        showErrorDialog(context, message);
    }

    public void showErrorDialog(Context context, String message) {
        showErrorDialog(context, null, message);
    }

    public void showErrorDialog(Context context, String title, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null)
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyboard(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /** The app's fonts: the platform's regular and bold faces. */
    public Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getRegularTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getPrimaryTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getSecondaryTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getTextTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getDefaultTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getInputTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getCustomTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getBoldTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getHeaderTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getButtonTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getAmountTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public Typeface getNumberTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
