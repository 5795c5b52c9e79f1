/*
 * Builds the shared pieces of server requests: HMAC signatures keyed by the client id and secret
 * from KeyManager, transaction blocks with fresh time stamps and request ids, channel and device
 * descriptions, and a plain HTTP fetch. Every method is static and builds new objects per call,
 * with no state held here. Device details are read from Settings, Build, OxigenPrefrences and
 * ConnectivityUtils at call time. Most failures are caught and turned into empty strings or null
 * rather than thrown, so callers must check results.
 */
package com.tornetro.oxigenwallet.network.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.oxigenwallet.Pay.Models.paylater.DeviceInfo;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class will be useful to generate common parameters for server requests.
 */
public class ApiRequestUtil {
    /**
     * @param message message to sign
     * @param secretKey HMAC key
     * @return hex digest, Base64-encoded
     */
    public static String encryptedHMAC_256(final String message, String secretKey) {
        String sha256_HMAC;
        StringBuilder hash = new StringBuilder();
        try {

            // Key and message are encoded as US-ASCII, so characters outside ASCII are replaced
            // before hashing.
            Charset asciiCs = Charset.forName("US-ASCII");
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret_key = new SecretKeySpec(asciiCs.encode(secretKey).array(),
                    "HmacSHA256");
            try {
                mac.init(secret_key);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            byte[] digest = mac.doFinal(asciiCs.encode(message).array());
            for (byte b : digest) {
                // Adding 0x100 forces three hex digits before the first is dropped. For example,
                // byte 0x0a gives 266, then "10a", then "0a", so the 32-byte digest yields 64
                // characters.
                hash.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            // Base64 is applied to the hex text, not the raw digest: 64 hex characters become 88
            // Base64 characters, whereas computeSignature encodes the 32 raw bytes into 44.
            sha256_HMAC = Base64.encodeToString(hash.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            sha256_HMAC = "";
            e.printStackTrace();
        }

        return sha256_HMAC;
    }

    public static String encryptedHMAC_256(final String message) {
        // Signs with the key formed as client id, a colon and the secret key, the same key that
        // computeSignature builds.
        return encryptedHMAC_256(message, KeyManager.getInstance().getClient_id() + ":" + KeyManager.getInstance().getSecret_key());
    }


    /**
     * Produces lowercase hex of the raw MAC for the algorithm named in type, which also names the
     * key spec. It returns null if the encoding, algorithm or key is rejected.
     */
    public static String hmacSha(String value, String key, String type) {
        String hash = null;

        try {

            SecretKeySpec signingkey = new SecretKeySpec(key.getBytes("UTF-8"), type);
            Mac mac = Mac.getInstance(type);
            mac.init(signingkey);
            byte[] rawHmac = mac.doFinal(value.getBytes("ASCII"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < rawHmac.length; i++) {
                String toHex = Integer.toHexString(rawHmac[i] & 0xFF);
                // Pads single-digit values, so 0x0a, which toHexString gives as "a", is written as
                // "0a".
                if (toHex.length() == 1) {
                    sb.append('0');
                }
                sb.append(toHex);
            }

            hash = sb.toString();

        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException ignored) {

        }


        return hash;
    }

    private static String getDeviceId(Context context) {
        try {
            // Reads ANDROID_ID; any exception yields an empty string.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    private static String getDeviceOsVersion(Context context) {
        // To get a handle to the package manager
        PackageManager manager = context.getPackageManager();
        // Getting the package information of the application and assigning it to the info object
        PackageInfo info = null;
        String os_version = "";
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            os_version = info.versionName;
            // The result is the OS release from Build.VERSION.RELEASE. It stays empty if
            // getPackageInfo throws first, because this line is then skipped.
            os_version = android.os.Build.VERSION.RELEASE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return os_version;
    }


    public static String computeSignature(String baseString) {
        try {
            String secretKey = KeyManager.getInstance().getClient_id()+":"+KeyManager.getInstance().getSecret_key();
            // Uses the platform default charset for the key and the base string, while
            // encryptedHMAC_256 uses US-ASCII; the two agree for ASCII input.
            byte[] secretKeyBytes = secretKey.getBytes();

            SecretKeySpec signingKey = new SecretKeySpec(secretKeyBytes, "HmacSHA256");

            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(baseString.getBytes());

            // Base64 of the raw 32-byte MAC gives 44 characters; the empty string below means
            // signing failed.
            return Base64.encodeToString(rawHmac, Base64.NO_WRAP).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static TransactionInfoModel getTransactionalInfo(String userMobile, String txn_Description) {

        TransactionInfoModel transactionInfoModel = new TransactionInfoModel();
        // The time stamp and request id come from RequestUtils at call time, so build a new block
        // per request rather than reusing one.
        transactionInfoModel.setTime_stamp(RequestUtils.getTimeStamp());
        transactionInfoModel.setRequest_id(RequestUtils.getRequestId(userMobile));
        transactionInfoModel.setTxn_description(txn_Description);

        return transactionInfoModel;
    }

    public static TransactionData getTransactionalData(String userMobile, String page_index, String count) {

        TransactionData mTransactionData = new TransactionData();
        mTransactionData.setTime_stamp(RequestUtils.getTimeStamp());
        mTransactionData.setRequest_id(RequestUtils.getRequestId(userMobile));
        // Page index and transaction status are written as fixed values; of the arguments, only
        // count and the mobile used for the request id reach the block.
        mTransactionData.setPage_index("0");
        mTransactionData.setTransaction_status("3");
        mTransactionData.setCount(count);

        return mTransactionData;
    }

    public static ChannelInfoModel getChannelInfoModel() {
        ChannelInfoModel channelInfoModel = new ChannelInfoModel();
        // Fixed channel codes; each call returns a new object.
        channelInfoModel.setRequester("11");
        channelInfoModel.setInstrument("3");
        channelInfoModel.setChannel_instance_id("01");
        return channelInfoModel;
    }

    public static DeviceInfoModel getDeviceInfo(Context context) {

        DeviceInfoModel deviceInfoModel = new DeviceInfoModel();
        deviceInfoModel.setDevice_os("Android");
        deviceInfoModel.setSource("mobile");
        deviceInfoModel.setApi_version("1.0");
        deviceInfoModel.setDevice_os_version(getDeviceOsVersion(context));
        deviceInfoModel.setDevice_id(getDeviceId(context));
        // The app and API versions are fixed strings here and are not read from the package.
        deviceInfoModel.setApp_version("9.4");
        // An IMEI stored under imei_number wins; only an empty or missing value falls back to
        // ConnectivityUtils.getImeiNumber.
        if(!TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString("imei_number"))){
            deviceInfoModel.setImei(OxigenPrefrences.getInstance(context).getString("imei_number"));
        }else {
            deviceInfoModel.setImei(ConnectivityUtils.getImeiNumber(context));
        }
        deviceInfoModel.setIp_address(ConnectivityUtils.getIPAddress(true));
        deviceInfoModel.setModel_name(android.os.Build.MODEL);
        return deviceInfoModel;

    }

    public static DeviceInfo getdeviceInfoPayLater(Context context) {

        DeviceInfo deviceInfoModel = new DeviceInfo();
        deviceInfoModel.setDeviceOs("Android");
        deviceInfoModel.setDeviceType("MOBILE");
        if(!TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString("imei_number"))){
            deviceInfoModel.setImei(OxigenPrefrences.getInstance(context).getString("imei_number"));
        }else {
            deviceInfoModel.setImei(ConnectivityUtils.getImeiNumber(context));
        }

        deviceInfoModel.setClientIp(ConnectivityUtils.getIPAddress(true));
        deviceInfoModel.setDeviceId(getDeviceId(context));
        deviceInfoModel.setDeviceClient("Oxigen Wallet");
        deviceInfoModel.setModelName(android.os.Build.MODEL);
        deviceInfoModel.setDeviceOsVersion(getDeviceOsVersion(context));
        // Location is sent as 0.0 and the cell id as empty rather than read from the device.
        deviceInfoModel.setLatitude("0.0");
        deviceInfoModel.setLongitude("0.0");
        deviceInfoModel.setCellId("");
        deviceInfoModel.setDeviceModel(Build.MODEL);
        return deviceInfoModel;

    }

    public static String getResponse(String url) {
        HttpURLConnection urlConnection = null;

        String response = "";
        try {
            // The connection is wrapped for Firebase Performance; with default settings it issues
            // a plain GET.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            // getInputStream throws for HTTP error statuses, and the catch turns that into an
            // empty response, the same as a network failure.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            response = convertInputStreamToString(in);

        } catch (Exception e) {
            response = "";
        } finally {
            if (urlConnection != null) {
                // Runs on every path, so the connection is released after both success and
                // failure.
                urlConnection.disconnect();
            }
        }
        return response;

    }

    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        // Lines are joined with no separator, so a two-line body "a" and "b" comes back as "ab".
        while ((line = bufferedReader.readLine()) != null)
            result += line;

            /* Close Stream */
        if (null != inputStream) {
            inputStream.close();
        }

        return result;
    }

    private static String getExpiryDate(Context mContext, BaseWalletServiceResponseModel baseWalletServiceResponseModel) {
        // Returns expiry_date from preferences when it is present. On first use, the value is
        // derived from the KYC date, saved and returned, so later calls keep the saved value even
        // if the KYC date changes.
        String expiryDate = OxigenPrefrences.getInstance(mContext).getString("expiry_date");
        if (expiryDate == null) {
            OxigenPrefrences.getInstance(mContext).setString("expiry_date", DateUtil.getConvertedDate(baseWalletServiceResponseModel.getKyc_date()));
            return DateUtil.getConvertedDate(baseWalletServiceResponseModel.getKyc_date());
        } else {
            return expiryDate;
        }
    }

    /**
     * Returns the request exactly as given; no transformation is applied.
     */
    public static String EncryptRequest(String request){
        return request;
    }


}
