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

    /** A wallet user; amounts in paise. */
    public static final class User {
        public String mdn, firstName, lastName, email, dob, password, pin, kyc = "min_kyc", customerId;
        public long balance;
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
        public String id, mdn, type, status, date, modes;
        public long amount, walletAmount;
        public com.google.gson.JsonObject detail;
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** order id -> order, in the order they were made */
    public final Map<String, Order> orders = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** access token -> mdn */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<Sms> outbox = new ArrayList<>();
    /** Wallet area: limits, linked account, ledger, e-KYC per mdn. */
    final Map<String, WalletRoutes.Account> wallet = new ConcurrentHashMap<>();
    /** Server-side settings that the areas' routes read (e.g. ConfigRoutes.DOWN_TIME); tests change them. */
    public final Map<String, String> settings = new ConcurrentHashMap<>();

    public synchronized void sendSms(String to, String text) {
        outbox.add(new Sms(to, text));
    }

    public synchronized Sms lastSms() {
        return outbox.isEmpty() ? null : outbox.get(outbox.size() - 1);
    }
}
