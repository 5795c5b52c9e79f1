package com.tornetro.oxigenwallet.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONObject;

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

    /**
     * A done message with the screen's icon; OK closes the screen and, for a request opened from
     * the notification list, reopens the list without that row (rowIndex).
     */
    public void showSuccessDialog(final Context context, String message, String title, final String rowIndex, int icon) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (rowIndex != null && !rowIndex.isEmpty())
                        context.startActivity(new Intent().setClassName(context, "com.tornetro.oxigenwallet.Notification")
                                .putExtra("rowIndex", rowIndex).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    if (context instanceof Activity) ((Activity) context).finish();
                }).show();
    }

    /** The small badge of the channel a request came through. */
    public void setChannelIcon(String channel, ImageView icon, Context context) {
        if ("mobile".equalsIgnoreCase(channel)) icon.setImageResource(R.drawable.mobile);
        else icon.setVisibility(View.GONE);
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

    // ---- the first login screens (login part) ----

    /** Prefix and counter of the request ids of the legacy "MFCASH" commands. */
    public String requestIdPrefix = "11";
    public long requestIdSuffix = System.currentTimeMillis();

    public Typeface loadHeaderTypeface(Context context) {
        return getHeaderTypeface(context);
    }

    public Typeface loadBodyTypeface(Context context) {
        return getTypeface(context);
    }

    /** The number the last login used, as the login screens store it. */
    public String getStoredMdn() {
        return getMdn();
    }

    /** The key that encrypts this session's legacy commands. */
    public String getSessionKey() {
        return getSessionId().substring(0, 16);
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A legacy command ("MFCASH*10*PROFILEUPDATE*<Wallet>...</Wallet>") for mdn, posted to the
     * legacy backend; returns [result code, message]. Blocks: callers run it off the main thread.
     */
    public String[] sendRequest(String instrument, String code, String command, String payload, String mdn) {
        String request = instrument + "*" + code + "*" + command + "*<Wallet><RequestID>" + requestIdPrefix + (requestIdSuffix++)
                + "</RequestID><MDN>" + mdn + "</MDN>" + payload + "</Wallet>";
        return postCommand("legacy/mfcash", request);
    }

    public String[] createRequest(String instrument, String code, String command, String payload) {
        return sendRequest(instrument, code, command, payload, getMdn());
    }

    /** A command already encrypted with key (getSessionKey), sent with the key, the instrument and the number. */
    public String[] sendEncryptedRequest(String key, String instrument, String mdn, String encrypted) {
        return postCommand("legacy/mfcash/secure", key + "*" + instrument + "*" + mdn + "*" + encrypted);
    }

    private String[] postCommand(String path, String command) {
        ServerConfig config = new ServerConfig();
        config.load(context);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.baseUrl + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(command, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                JSONObject reply = new JSONObject(in.hasNext() ? in.next() : "{}");
                return new String[]{reply.optString("response_code", "-1"), reply.optString("response_description")};
            }
        } catch (Exception e) {
            return new String[]{"-1", context.getString(R.string.error_network_not_available)};
        }
    }
}
