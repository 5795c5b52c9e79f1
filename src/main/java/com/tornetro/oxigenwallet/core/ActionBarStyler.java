/*
 * Holds the Context used to inflate the header layout and offers applyStyle, plus seven other
 * methods that only call it, so every name gives the same bar. A new header view is inflated on
 * every call. It also carries the static mobile-number check that the screens use.
 */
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

    /** The legacy dashboard's slider passes the user's name and balance along; the bar is styled the same. */
    public ActionBarStyler(Context context, String userName, String balance) {
        this(context);
    }

    public ActionBarStyler(Context context) {
        this.context = context;
    }

    public void applyStyle(ActionBar actionBar) {
        // A screen with no action bar passes null and gets nothing.
        if (actionBar == null) return;
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Title and home icon are turned off, so the inflated header is the only content of the
        // bar.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(View.inflate(context, R.layout.action_bar_header, null));
    }

    public void style(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void apply(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void applyTo(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void styleActionBar(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    /** A 10-digit Indian mobile number (6-9 first), optionally after +91, 91 or 0. */
    public static boolean isValidMobileNumber(String number) {
        return isValidMobile(number);
    }

    public static boolean isValidMobile(String number) {
        // Spaces and hyphens are stripped before matching. So +91 90000-00000 becomes
        // +919000000000 and passes, 5000000000 fails on its first digit, and null is false.
        return number != null && number.replaceAll("[\\s-]", "").matches("(\\+?91|0)?[6-9]\\d{9}");
    }

    public void applyCustomView(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void applySecondaryStyle(ActionBar actionBar) {
        applyStyle(actionBar);
    }

    public void setupActionBar(ActionBar actionBar) {
        applyStyle(actionBar);
    }
}
