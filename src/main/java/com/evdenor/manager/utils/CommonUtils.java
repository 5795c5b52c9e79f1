package com.evdenor.manager.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.evdenor.manager.EvdeNorManager;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for the push SDK: resolving the messaging service intent, checking API keys and
 * action URLs, and verifying signatures.
 */
public class CommonUtils {

    /**
     * A valid action URL scheme is this prefix, one hyphen, then the app id, e.g. "pio-abc123".
     */
    private static final String ACTION_URI_SCHEME_PREFIX = "pio";

    /**
     * Find the messaging service.
     * Returns an explicit intent for the first service matching the implicit
     * intent whose package is either
     * com.google.android.gms => GooglePlayServices
     * or com.amazon.device.messaging, Amazon Messaging ClientService.
     * Returns null if there is no such service.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicit) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra resolve data, since only the package and class names are read
        // below.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicit, 0);

        // Make sure at least one match was found
        if (resolveInfo == null || resolveInfo.size() < 1) {
            // A null list and an empty list both give null, the same as a list with no accepted
            // package.
            return null;
        }

        // Get component info and create ComponentName
        for (ResolveInfo info : resolveInfo) {
            String packageName = info.serviceInfo.packageName;
            if (packageName != null) {
                // Services from any other package are skipped even if they match the intent. The
                // first accepted match in resolver order wins.
                if (packageName.equals("com.google.android.gms") || packageName.equals("com.amazon.device.messaging")) {
                    String className = info.serviceInfo.name;
                    ComponentName component = new ComponentName(packageName, className);

                    // Create a new intent. Use the old one for extras and such reuse
                    Intent explicit = new Intent(implicit);
                    // The copy keeps the action, data and extras of the implicit intent; only the
                    // target component is added.
                    explicit.setComponent(component);
                    return explicit;
                }
            }

        }
        return null;

    }

    /**
     * Adding 0.5 before truncating rounds half up for non-negative input. For example, 10dp at
     * density 1.5 gives (int)(15.0 + 0.5) = 15, and 3dp at 1.5 gives (int)(4.5 + 0.5) = 5.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    /***
     * Returns the app id part of an API key of the form appId_suffix.
     *
     * @param apiKey    The API key
     * @return the app id, or null if the key does not have exactly two parts
     */
    public static String getAppIdFromApiKey(String apiKey) {
        // split drops trailing empty strings, so "abc_" gives one segment and null. "a_b_c" gives
        // three segments and null, and "_abc" gives "". A null key throws NullPointerException.
        String[] segments = apiKey.split("_");
        return segments.length == 2 ? segments[0] : null;
    }

    /**
     * Returns null on a malformed URL, an I/O failure, or data that BitmapFactory cannot decode.
     */
    public static Bitmap getBitmap(String urlString) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            // The 5000 ms limit applies only to connecting; reading uses the connection's default
            // timeout.
            con.setConnectTimeout(5000);
            con.connect();
            bitmap = BitmapFactory.decodeStream(con.getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a java.util.Date object for the given String date with the pattern specified.
     *
     * @param strDate The date in the String form
     * @param pattern The pattern of the date used by the input String
     * @return Date object representing the String input
     * @throws ParseException
     */
    public static Date getDate(String strDate, String pattern) throws ParseException {
        // Locale.US keeps month and day names in the pattern parsed in English, whatever the
        // device locale. A new formatter per call means no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat messageDateFormat = new SimpleDateFormat(pattern, Locale.US);
        // parse(String) reads only from the start; text left over after a matching prefix is
        // ignored.
        return messageDateFormat.parse(strDate);
    }

    /**
     * Returns the ENUM type for an IAM message type.
     *
     * @param messageType The message type in String format
     * @return EvdeNorMessageViewType if the messageType String is valid and
     * null otherwise
     */
    public static EvdeNorMessageViewType getIAMViewType(String messageType) {
        // Each constant's toString() is compared ignoring case, so "alert" and "Alert" both match.
        // A null messageType throws NullPointerException.
        if (messageType.equalsIgnoreCase(EvdeNorMessageViewType.ALERT.toString())) {
            return EvdeNorMessageViewType.ALERT;
        } else if (messageType.equalsIgnoreCase(EvdeNorMessageViewType.FULLSCREEN.toString())) {
            return EvdeNorMessageViewType.FULLSCREEN;
        } else if (messageType.equalsIgnoreCase(EvdeNorMessageViewType.BANNER.toString())) {
            return EvdeNorMessageViewType.BANNER;
        } else {
            return null;
        }
    }

    /**
     * True only when a non-empty appID equals the app id part of the API key saved in
     * EvdeNorManager. It is false when no key is saved or the key is not of the form appId_suffix.
     */
    public static boolean isAppIdValid(Context context, String appID) {
        boolean isApiKeyValid;
        EvdeNorManager evdeNorMgr = EvdeNorManager.getInstance(context);

        String savedKey = evdeNorMgr.getAPIKey();
        isApiKeyValid = false;

        if (!TextUtils.isEmpty(savedKey)) {
            String savedAppId = getAppIdFromApiKey(savedKey);
            isApiKeyValid = !TextUtils.isEmpty(appID) && !TextUtils.isEmpty(savedAppId)
                    && savedAppId.equals(appID);
        }
        return isApiKeyValid;

    }

    /**
     * Check if a permission is granted.
     *
     * @param permission the permission to check
     * @return permission is granted {@code true} or not {@code false}.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Accepts only "pio-<appId>" with exactly one hyphen, so "pio-a-b" and "pio-" are rejected. A
     * null scheme, as from a URI without one, reaches the catch and yields false.
     */
    public static boolean isSchemeValid(Context context, String scheme) {
        boolean isSchemeValid = false;
        try {
            String[] segments = scheme.split("-");
            if (segments.length == 2) {
                String schemeProtocol = segments[0];
                if (!TextUtils.isEmpty(schemeProtocol)) {
                    if (schemeProtocol.equals(ACTION_URI_SCHEME_PREFIX)) {
                        String appID = segments[1];
                        isSchemeValid =
                                !TextUtils.isEmpty(schemeProtocol) &&
                                        !TextUtils.isEmpty(appID) &&
                                        isAppIdValid(context, appID);
                    }
                }
            }
        } catch (NullPointerException nep) {
            Log.d("evdenor", "CU Invalid scheme: " + scheme);
            Log.d("evdenor", "CU " + nep.getMessage());
        }
        return isSchemeValid;
    }

    /**
     * @param keyFactoryName   The algorithm to create the Key Factory instance
     * @param signatureInstanceName The algorithm to create the Signature instance
     */
    public static boolean isSignatureValid(String publicKey, String plainText, String signatureText, String keyFactoryName, String signatureInstanceName)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        boolean signatureValid = false;
        Log.d("evdenor", "publicKey: "
                + publicKey
                + ", content"
                + plainText
                + ", , signature: "
                + signatureText
                + ", keyAlgorithm: "
                + keyFactoryName
                + ", signatureAlgorithm: "
                + signatureInstanceName);
        if (!TextUtils.isEmpty(publicKey)
                && !TextUtils.isEmpty(signatureText)
                && !TextUtils.isEmpty(keyFactoryName)
                && !TextUtils.isEmpty(signatureInstanceName)) {
            // Create a new EncodedKeySpec with the base-64 decoded public key string and its algorithm.
            // Generate and return the public key instance from public key specification.
            X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            // The cast requires the factory to produce an RSA key; any other key type throws
            // ClassCastException.
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance(keyFactoryName).generatePublic(pubSpec);

            Signature signature = Signature.getInstance(signatureInstanceName);
            // Initialize the signature with the public key generatd.
            signature.initVerify(key);

            // Feed the plain text to the verifier.
            signature.update(plainText.getBytes());
            // plainText is fed as platform-default-charset bytes (UTF-8 on Android), so the signer
            // must have signed those same bytes.
            signatureValid = signature.verify(Base64.decode(signatureText, Base64.DEFAULT));
        }
        return signatureValid;
    }

    /**
     * Verifies the validity of the url provided.
     * <p>
     * It checks if the scheme is valid. The scheme needs to start with "pio"
     * so if it has any other prefix we return false, and the appID in the
     * scheme has to match the apiKey provided by the client app. The
     * authority has to be "show_iam".
     */
    public static boolean isValidActionUrl(Context context, URI actionUrl) {
        // A null URI, or a scheme that is not "pio-<own appId>", is rejected before the rest of
        // the URL is read.
        if (actionUrl == null || !CommonUtils.isSchemeValid(context, actionUrl.getScheme())) {
            return false;
        }
        String url = actionUrl.toString();
        String host = actionUrl.getAuthority();

        return !TextUtils.isEmpty(host) && host.equals("show_iam") && !TextUtils.isEmpty(url);
    }

}
