/* Part of the wallet backend stand-in: the state it keeps in memory, shared by the areas' routes. */
package com.tornetro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class State {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /** A wallet user; amounts in paise. */
    public static final class User {
        public String mdn, firstName, lastName, email, dob, password, pin, kyc = "min_kyc", customerId;
        public long balance;
        /** Profile and sign-up details kept by the user service; devices bound by the legacy login. */
        public String middleName, idType, idNumber, created;
        public final java.util.Set<String> devices = ConcurrentHashMap.newKeySet();
    }

    /** An OTP that went out by SMS under a reference number; authCode ties a login OTP to its password check. */
    public static final class Otp {
        public final String mdn, type, code, authCode;

        Otp(String mdn, String type, String code, String authCode) {
            this.mdn = mdn;
            this.type = type;
            this.code = code;
            this.authCode = authCode;
        }
    }

    /** A signed-in device: the session behind an access token. */
    public static final class Session {
        public final String mdn, deviceOs, modelName;
        public volatile String updatedOn;
        /** device_id/imei of the device that holds the session */
        public volatile String device;

        public Session(String mdn, String deviceOs, String modelName, String updatedOn) {
            this.mdn = mdn;
            this.deviceOs = deviceOs;
            this.modelName = modelName;
            this.updatedOn = updatedOn;
        }
    }

    /** An SMS that the backend sent (OTPs); the launcher's sms command and tests read it. */
    public static final class Sms {
        public final String to, text;

        Sms(String to, String text) {
            this.to = to;
            this.text = text;
        }
    }

    /** An order of any area (loadow, vas, giftcard, lender); status "0" done, "1" pending, "2" failed; amounts in paise. */
    public static final class Order {
        public String id, mdn, type, status, date, modes, promo;
        public long amount, walletAmount;
        public com.google.gson.JsonObject detail;
        /** the order's payment_info as the app sent it (its fee parts and GST), or null */
        public com.google.gson.JsonObject payment;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** order id -> order, in the order they were made */
    public final Map<String, Order> orders = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** access token -> mdn */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** OTP reference number -> OTP */
    public final Map<String, Otp> otps = new ConcurrentHashMap<>();
    /** access token -> session */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Wallet area: limits, linked account, ledger, e-KYC per mdn. */
    final Map<String, WalletRoutes.Account> wallet = new ConcurrentHashMap<>();
    /** Server-side settings that the areas' routes read (e.g. ConfigRoutes.DOWN_TIME); tests change them. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();

    public synchronized void sendSms(String to, String text) {
        outbox.add(new Sms(to, text));
    }

    /**
     * Makes an OTP of the given length for mdn, sends it by SMS and returns its reference number.
     * authCode (may be null) must come back with the OTP.
     */
    public String sendOtp(String mdn, String type, int digits, String authCode) {
        String code = String.valueOf(RANDOM.nextInt((int) Math.pow(10, digits - 1) * 9) + (int) Math.pow(10, digits - 1));
        String ref = "REF" + Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase();
        otps.put(ref, new Otp(mdn, type, code, authCode));
        sendSms(mdn, code + " is your Oxigen Wallet OTP. Do not share it with anyone.");
        return ref;
    }

    /** True when code is the OTP sent to mdn under ref; a matching OTP is used up. */
    public boolean takeOtp(String ref, String mdn, String code) {
        Otp otp = ref == null ? null : otps.get(ref);
        if (otp == null || !otp.mdn.equals(mdn) || !otp.code.equals(code)) return false;
        otps.remove(ref);
        return true;
    }

    /** The mdn signed in with this access token, or null. */
    public String signedIn(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized Sms lastSms() {
        return outbox.isEmpty() ? null : outbox.get(outbox.size() - 1);
    }
}
