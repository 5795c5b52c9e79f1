/*
 * Wraps a Context to read the signed-in number from OxigenPrefrences and to do the chores that the
 * legacy screens share: blocking '*'-delimited commands over Volley, request hashing, dialogs,
 * keyboard and fonts. The session id is one static value per process, so every instance returns
 * the same id and the same 16-character session key. sendRequest loads a fresh ServerConfig on
 * each call, stamps timeStamp, queues the request and waits up to 60 seconds. sendEncryptedRequest
 * wraps sendRequest and turns any failure into a -1 reply. Many methods return the same value
 * under the different names that the screens use.
 */
package com.tornetro.oxigenwallet.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.UUID;

/**
 * The signed-in user as the legacy screens see it (the mobile number of OxigenPrefrences), the
 * session id of this run of the app, and the messages, keyboard and fonts those screens share.
 */
public class UserSession {
    /**
     * Generated once when the class loads. Removing the four hyphens from the 36-character UUID
     * leaves 32 hex characters, so getSessionKey's substring(0, 16) always stays in range.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");

    /**
     * Used by the methods that take no Context of their own, such as getMdn, loadBitmap,
     * sendRequest, sendEncryptedRequest and getKeys.
     */
    private final Context context;
    /** Time of the last request that a legacy screen sent (millis). */
    public long timeStamp;
    /** The server time of the last legacy reply, sent back in the next request. */
    public String serverTimeStamp;

    public UserSession(Context context) {
        this.context = context;
    }

    /** The mobile number with its country code (91XXXXXXXXXX), or "" when nobody is signed in. */
    public String getMdn() {
        // Read through OxigenPrefrences on every call rather than cached here.
        return OxigenPrefrences.getInstance(context).getString("MobileNo");
    }

    /** A dd/MM/yyyy date as the card screens show it (dd MMM yyyy). */
    public String convertDate(String date) throws java.text.ParseException {
        java.util.Locale l = java.util.Locale.ENGLISH;
        // Both formats use English, so month names come out the same on every device. parse reads
        // a dd/MM/yyyy date from the start of the text and ignores anything after it. It throws
        // ParseException when no date is found there.
        return new java.text.SimpleDateFormat("dd MMM yyyy", l).format(new java.text.SimpleDateFormat("dd/MM/yyyy", l).parse(date));
    }

    /** The signed-in user's mobile number and this run's session id. */
    public String[] getSessionValues() {
        // Element 0 is the number and element 1 the session id; the id is the same for every
        // instance in this process.
        return new String[]{getMdn(), SESSION_ID};
    }

    public String getFullMdn() {
        return getMdn();
    }

    public void setTimeStamp(String serverTimeStamp) {
        // Kept on this instance only; the static ServerConfig.timestamp is a separate field and is
        // not touched here.
        this.serverTimeStamp = serverTimeStamp;
    }

    /** A legacy screen back in front renews the session's request time. */
    public void refreshSession(Context context) {
        // The context argument is not read; only the clock is used.
        timeStamp = System.currentTimeMillis();
    }

    /** The hash of a legacy payment page request: HMAC-SHA256 of data, id and time under the binding key, in hex. */
    public String generateHash(String key, String data, String id, String time) {
        try {
            // Any failure here (unknown algorithm, bad key, encoding) is rethrown as
            // IllegalStateException, so callers handle no checked exception.
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            // The three parts are joined with no separator before signing. Each byte becomes two
            // lowercase hex digits, so the 32-byte HMAC gives 64 characters.
            for (byte b : mac.doFinal((data + id + time).getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A screen of the session goes to the background: the session's clock restarts from now. */
    public void handlePause(Context context) {
        refreshSession(context);
    }

    /** A picked or taken picture, read through the content resolver. */
    public android.graphics.Bitmap loadBitmap(android.net.Uri uri) throws java.io.FileNotFoundException {
        // openInputStream throws FileNotFoundException when the uri cannot be opened, and
        // BitmapFactory returns null when the stream is not a decodable image.
        return android.graphics.BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
    }

    /** The picture as a size x size square (profile pictures). */
    public android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, int size) {
        // Width and height are both size, so a non-square picture is stretched rather than
        // cropped; true turns on filtering for a smoother result.
        return android.graphics.Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    public String getRegisterMdn() {
        return getMdn();
    }

    public String getMobileNumber() {
        return getMdn();
    }

    public String getSessionId() {
        return SESSION_ID;
    }

    public void showMessage(Context context, String message) {
        // Shown as a long toast, so any Context works here, unlike the dialog methods below.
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
        // A dialog on a finishing activity can fail for lack of a window, so it is skipped then. A
        // plain Context goes straight to the builder. A null title shows no title.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * A done message with the screen's icon; OK closes the screen and, for a request opened from
     * the notification list, reopens the list without that row (rowIndex).
     */
    public void showSuccessDialog(final Context context, String message, String title, final String rowIndex, int icon) {
        // The same finishing check as showErrorDialog. setCancelable(false) leaves OK as the only
        // way to dismiss the dialog, so the handler below always runs.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The notification list is started before this screen finishes. CLEAR_TOP
                    // brings an existing list to the front and closes whatever sits above it.
                    if (rowIndex != null && !rowIndex.isEmpty())
                        context.startActivity(new Intent().setClassName(context, "com.tornetro.oxigenwallet.Notification")
                                .putExtra("rowIndex", rowIndex).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    if (context instanceof Activity) ((Activity) context).finish();
                }).show();
    }

    /** The small badge of the channel a request came through. */
    public void setChannelIcon(String channel, ImageView icon, Context context) {
        // The match ignores case; any other channel, null included, hides the badge.
        if ("mobile".equalsIgnoreCase(channel)) icon.setImageResource(R.drawable.mobile);
        else icon.setVisibility(View.GONE);
    }

    public void hideKeyboard(Context context) {
        // Only an Activity has a focused view whose window token can close the keyboard; with no
        // focused view nothing happens.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null)
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling this while the keyboard is already up
     * hides it.
     */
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

    /** Text shown to the user in the app's language; the app has English only. */
    public String localize(String text) {
        return text;
    }

    public String localizeDate(String date) {
        return localize(date);
    }

    /**
     * A legacy command ("MFCASH*code*COMMAND*payload") to the service URL; blocks, so it runs off the
     * main thread. Returns the reply's '*'-separated fields; no reply is an IllegalStateException.
     */
    public String[] sendRequest(String application, String code, String command, String payload) {
        // A fresh config on each call picks up the current service URL from resources.
        ServerConfig config = new ServerConfig();
        config.load(context);
        // The future is both the listener and the error listener: a reply completes it, and a
        // Volley error fails it.
        com.android.volley.toolbox.RequestFuture<String> future = com.android.volley.toolbox.RequestFuture.newFuture();
        // For example, ("MFCASH", "C1", "SECURE", "p") gives the body MFCASH*C1*SECURE*p, sent as
        // UTF-8 text.
        final byte[] body = (application + "*" + code + "*" + command + "*" + payload).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(
                com.android.volley.Request.Method.POST, config.serviceUrl, future, future) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "text/plain; charset=utf-8";
            }
        };
        // Stamped before queueing, so timeStamp marks when the request left, not when the reply
        // came.
        timeStamp = System.currentTimeMillis();
        com.tornetro.oxigenwallet.ApplicationClass.getInstance().addToRequestQueue(request);
        try {
            // Volley delivers replies on the main thread, so waiting here from that thread holds
            // until the 60-second timeout. split drops trailing empty fields, so the reply 0*ok**
            // gives [0, ok]. Timeout, interruption and Volley errors all end in the
            // IllegalStateException below.
            return future.get(60, java.util.concurrent.TimeUnit.SECONDS).split("\\*");
        } catch (Exception e) {
            throw new IllegalStateException("no reply to " + command, e);
        }
    }

    // ---- the first login screens (login part) ----

    /** Prefix and counter of the request ids of the legacy commands. */
    public String requestIdPrefix = "11";
    /**
     * Set to the clock at construction, so each instance starts its counter from its own creation
     * time.
     */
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
        // The first 16 of the 32 hex characters of the process-wide session id, so every instance
        // returns the same key.
        return getSessionId().substring(0, 16);
    }

    /** A getCurrentDate() value as receipts show it: "dd MMM yyyy, hh:mm a". */
    public String formatDate(String date) throws java.text.ParseException {
        // The input uses 24-hour time and the output 12-hour time with AM/PM, so 18:30:00 comes
        // out as 06:30 PM after the date.
        return new java.text.SimpleDateFormat("dd MMM yyyy, hh:mm a", java.util.Locale.ENGLISH).format(
                new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", java.util.Locale.US).parse(date));
    }

    public String getCurrentDate() {
        // Uses the device's default time zone; the pattern is the one formatDate parses.
        return new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    public boolean isValidEmail(String email) {
        // Null is rejected before the matcher; otherwise Android's EMAIL_ADDRESS pattern must
        // match the whole text.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** sendRequest for mdn (the payload names the number itself). */
    public String[] sendRequest(String application, String code, String command, String payload, String mdn) throws Exception {
        // mdn is not read; this call is the same as the four-argument sendRequest.
        return sendRequest(application, code, command, payload);
    }

    public String[] createRequest(String application, String code, String command, String payload) throws Exception {
        return sendRequest(application, code, command, payload);
    }

    /** The text between open and close in xml (the first of each). */
    public String extractTag(String xml, String open, String close) {
        // Both markers must be present, with close after open, or substring throws. Only the first
        // occurrence of each counts, so extractTag("<a>1</a><a>2</a>", "<a>", "</a>") gives 1.
        return xml.substring(xml.indexOf(open) + open.length(), xml.indexOf(close));
    }

    /** A command encrypted with key (getSessionKey), sent as SECURE with the number and the key. */
    public String[] sendEncryptedRequest(String key, String code, String mdn, String encrypted) {
        try {
            // The payload puts number, key and ciphertext in separate '*' fields, so
            // MFCASH*code*SECURE*mdn*key*encrypted goes on the wire.
            return sendRequest("MFCASH", code, "SECURE", mdn + "*" + key + "*" + encrypted);
        } catch (Exception e) {
            // Any failure, including the IllegalStateException for no reply, becomes a two-field
            // reply: -1, then the network error text. Callers therefore always get an array back.
            return new String[]{"-1", context.getString(R.string.error_network_not_available)};
        }
    }

    /** An alert with a title. */
    public void showAlert(Context context, String message, String title) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }


    /** The RSA public key (hex modulus, hex exponent) that the payment page's data is sealed with. */
    public String[] getKeys() {
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // Element 0 is the modulus and element 1 the exponent, both read as stored strings from
        // preferences.
        return new String[]{prefs.getString("rsa_modulus"), prefs.getString("rsa_exponent")};
    }
}
