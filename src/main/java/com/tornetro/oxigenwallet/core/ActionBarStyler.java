package com.tornetro.oxigenwallet.core;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.tornetro.oxigenwallet.R;

/**
 * Puts the app's header (back arrow, title, close button) into a screen's action bar. The
 * screens call it under several names; all style the bar the same way.
 */
public class ActionBarStyler {
    private final Context context;

    public ActionBarStyler(Context context) {
        this.context = context;
    }

    public void applyStyle(ActionBar actionBar) {
        if (actionBar == null) return;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(View.inflate(context, R.layout.action_bar_header, null));
    }

    public void style(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    // ---- the names of the first login screens (login part) ----

    public void apply(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void applyTo(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void styleActionBar(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void applyCustomView(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void applySecondaryStyle(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    /** A 10-digit Indian mobile number (starting 6 to 9). */
    public static boolean isValidMobile(String mobileNo) {
        return mobileNo != null && mobileNo.matches("[6-9][0-9]{9}");
    }
}
