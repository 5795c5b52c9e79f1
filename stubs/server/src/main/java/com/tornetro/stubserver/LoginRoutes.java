/* Part of the wallet backend stand-in: sign-up, log-in, OTPs, passwords, profile and sessions. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The user service (request envelope "request", NEW_APIS replies) at {@code <base>/userservice/<name>/}
 * (profile, limits and linked account are WalletRoutes') and user_info of the API gateway, plus the legacy "_service" names of the first login screens
 * (USER_CHECKMOBILE, USER_VERIFY, USER_CREATEOTP, USER_VERIFYOTP, USER_CREATE, USER_UPDATEPASSWORD,
 * USER_UPDATE, USER_GETREFERRAL). OTPs go out by SMS into the outbox under a reference number; a login
 * is password (auth code and OTP) then OTP (access token); each access token is a session.
 */
public final class LoginRoutes implements WalletServer.Routes {
    static final String US = "userservice/";
    static final int EXPIRES_IN = 3600;

    @Override
    public void register(WalletServer server) {
        server.path(US + "generate_otp", LoginRoutes::generateOtp);
        server.path(US + "resend_otp", LoginRoutes::generateOtp);
        server.path(US + "token", LoginRoutes::token);
        server.path(US + "user_create", c -> c.query.containsKey("username") ? WalletRoutes.profile(c, c.query.get("username")) : createUser(c));
        server.path(US + "update_password", LoginRoutes::updatePassword);
        server.path(US + "active_sessions", LoginRoutes::activeSessions);
        server.path(US + "delete_sessions", LoginRoutes::deleteSessions);
        server.path(US + "logout", LoginRoutes::logout);
        server.path("apigateway/userinfo", LoginRoutes::userInfo);
        server.service("USER_CHECKMOBILE", LoginRoutes::checkMobile);
        server.service("USER_VERIFY", LoginRoutes::verifyPassword);
        server.service("USER_CREATEOTP", LoginRoutes::createOtp);
        server.service("USER_VERIFYOTP", LoginRoutes::verifyOtp);
        server.service("USER_CREATE", LoginRoutes::legacyCreateUser);
        server.service("USER_UPDATEPASSWORD", LoginRoutes::legacyUpdatePassword);
        server.service("USER_UPDATE", LoginRoutes::legacyUpdateUser);
        server.service("USER_GETREFERRAL", LoginRoutes::referral);
        server.path("oxiface/service", LoginRoutes::mfcash);
    }

    // ---- user service

    static Object generateOtp(WalletServer.Call c) {
        JsonObject user = obj(c.request(), "user");
        String mdn = str(user, "username");
        String type = str(user, "type");
        State.User known = c.state.users.get(mdn);
        if ("REGISTRATION".equals(type) && known != null) return Replies.fail("1003", "This mobile number is already registered. Please log in.");
        if (!"REGISTRATION".equals(type) && known == null) return Replies.fail("1001", "This mobile number is not registered. Please sign up.");
        String authCode = null;
        if ("LOGIN".equals(type)) {
            State.Otp previous = c.state.otps.get(str(user, "referenceNumber"));
            if (previous == null || !previous.mdn.equals(mdn) || previous.authCode == null || !previous.authCode.equals(str(user, "auth_code"))) {
                return Replies.fail("1005", "Your login has timed out. Please enter your password again.");
            }
            c.state.otps.remove(str(user, "referenceNumber"));
            authCode = previous.authCode;
        }
        JsonObject out = new JsonObject();
        out.addProperty("username", mdn);
        out.addProperty("referenceNumber", c.state.sendOtp(mdn, type, 6, authCode));
        return Replies.ok(wrap("user", out));
    }

    static Object token(WalletServer.Call c) {
        JsonObject token = obj(c.request(), "token");
        String mdn = str(token, "username");
        State.User user = c.state.users.get(mdn);
        if ("password".equals(str(token, "grant_type"))) {
            if (user == null) return Replies.fail("1001", "This mobile number is not registered. Please sign up.");
            if (!user.password.equals(str(token, "password"))) return Replies.fail("1002", "Invalid mobile number or password.");
            String code = UUID.randomUUID().toString().replace("-", "");
            JsonObject out = new JsonObject();
            out.addProperty("username", mdn);
            out.addProperty("code", code);
            out.addProperty("referenceNumber", c.state.sendOtp(mdn, "LOGIN", 6, code));
            return Replies.ok(wrap("token", out));
        }
        State.Otp otp = c.state.otps.get(str(token, "referenceNumber"));
        if (user == null || otp == null || otp.authCode == null || !otp.authCode.equals(str(token, "code"))
                || !c.state.takeOtp(str(token, "referenceNumber"), mdn, str(token, "otp"))) {
            return Replies.fail("1004", "Invalid OTP. Please try again.");
        }
        return Replies.ok(wrap("token", issue(c, user)));
    }

    static Object createUser(WalletServer.Call c) {
        JsonObject req = c.request();
        JsonObject u = obj(req, "user");
        String mdn = str(u, "username");
        if (c.state.users.containsKey(mdn)) return Replies.fail("1003", "This mobile number is already registered. Please log in.");
        if (!c.state.takeOtp(str(u, "referenceNumber"), mdn, str(u, "otp"))) return Replies.fail("1004", "Invalid OTP. Please try again.");
        State.User user = newUser(c.state, mdn, str(u, "name"), str(u, "last_name"), str(u, "dob"), str(u, "password"));
        JsonElement docs = req.get("document_info");
        if (docs != null && docs.isJsonArray() && docs.getAsJsonArray().size() > 0) {
            JsonObject doc = docs.getAsJsonArray().get(0).getAsJsonObject();
            user.idType = str(doc, "type");
            user.idNumber = str(doc, "type_id");
        }
        return Replies.ok(wrap("token", issue(c, user)));
    }

    static Object updatePassword(WalletServer.Call c) {
        JsonObject u = obj(c.request(), "user");
        String mdn = str(u, "username");
        State.User user = c.state.users.get(mdn);
        if (user == null) return Replies.fail("1001", "This mobile number is not registered. Please sign up.");
        if ("FORGOT".equals(str(u, "type"))) {
            if (!c.state.takeOtp(str(u, "referenceNumber"), mdn, str(u, "otp"))) return Replies.fail("1004", "Invalid OTP. Please try again.");
        } else {
            if (!mdn.equals(c.state.signedIn(c.header("Authorization")))) return expired();
            if (!user.password.equals(str(u, "old_password"))) return Replies.fail("1006", "Your old password is not correct.");
        }
        user.password = str(u, "new_password");
        JsonObject out = new JsonObject();
        out.addProperty("username", mdn);
        return Replies.ok(wrap("user", out));
    }

    static Object userInfo(WalletServer.Call c) {
        String mdn = str(obj(c.request(), "user"), "mdn");
        if (mdn == null || !mdn.equals(c.state.signedIn(c.header("Authorization")))) return expired();
        State.User user = c.state.users.get(mdn);
        String balance = String.format(Locale.US, "%.2f", user.balance / 100.0);
        JsonObject gnoxg = new JsonObject();
        gnoxg.addProperty("balance", balance);
        JsonObject wallets = new JsonObject();
        wallets.addProperty("total_balance", balance);
        wallets.add("wallet_GNOXG", gnoxg);
        // the cashback part: the stand-in gives no cashback into a wallet of its own
        JsonObject cashback = new JsonObject();
        cashback.addProperty("balance", "0.00");
        wallets.add("wallet_OXIGEN_CASHBACK_WALLET", cashback);
        long limit = WalletRoutes.LOAD_LIMIT.getOrDefault(user.kyc, 1000000L);
        wallets.addProperty("max_limit", String.valueOf(limit / 100));
        wallets.addProperty("available_limit", String.valueOf((limit - WalletRoutes.loadedThisMonth(c.state, mdn)) / 100));
        JsonObject out = new JsonObject();
        out.add("wallets", wallets);
        out.add("user", profile(user));
        return Replies.ok(out);
    }

    static Object activeSessions(WalletServer.Call c) {
        String token = c.header("Authorization");
        String mdn = c.state.signedIn(token);
        if (mdn == null) return expired();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, State.Session> e : c.state.sessions.entrySet()) {
            if (!e.getValue().mdn.equals(mdn)) continue;
            JsonObject s = new JsonObject();
            s.addProperty("device_os", e.getValue().deviceOs);
            s.addProperty("model_name", e.getValue().modelName);
            s.addProperty("updated_on", e.getValue().updatedOn);
            s.addProperty("is_current", e.getKey().equals(token) ? 1 : 0);
            list.add(s);
        }
        return Replies.ok(wrap("session", list));
    }

    static Object deleteSessions(WalletServer.Call c) {
        String mdn = c.state.signedIn(c.header("Authorization"));
        if (mdn == null) return expired();
        c.state.tokens.values().removeIf(mdn::equals);
        c.state.sessions.values().removeIf(s -> s.mdn.equals(mdn));
        return Replies.ok(null);
    }

    /** Ends the session of the token, or, when the app has already dropped it, the user's session on the asking device. */
    static Object logout(WalletServer.Call c) {
        String token = c.header("Authorization");
        if (token == null || !c.state.tokens.containsKey(token)) {
            String mdn = str(obj(c.request(), "user"), "username"), device = device(c.request());
            for (java.util.Map.Entry<String, State.Session> e : c.state.sessions.entrySet()) {
                if (e.getValue().mdn.equals(mdn) && device.equals(e.getValue().device)) token = e.getKey();
            }
        }
        if (token != null) {
            c.state.tokens.remove(token);
            c.state.sessions.remove(token);
        }
        return Replies.ok(null);
    }

    // ---- legacy "_service" names

    static Object checkMobile(WalletServer.Call c) {
        String mdn = str(obj(c.request(), "user"), "mdn");
        boolean known = c.state.users.containsKey(mdn);
        return legacy(known ? "38" : "0", known ? "Wallet exists" : "New user", bindingKey(mdn), null);
    }

    static Object verifyPassword(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(obj(req, "user"), "mdn");
        State.User user = c.state.users.get(mdn);
        if (user == null || !user.password.equals(str(obj(req, "password_info"), "data"))) {
            return legacy("1002", "Invalid mobile number or password.", null, null);
        }
        boolean bound = user.devices.contains(device(req));
        // a device that is not bound yet gets the binding OTP by SMS (USER_VERIFYOTP, type APP_BIND)
        if (!bound) c.state.sendOtp(mdn, "APP_BIND", 6, null);
        return legacy("0", "Success", bindingKey(mdn), bound ? "1" : "2");
    }

    static Object createOtp(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(obj(req, "user"), "mdn");
        String type = str(obj(req, "otp_info"), "type");
        boolean known = c.state.users.containsKey(mdn);
        if ("CREATE_USER".equals(type) && known) return legacy("38", "This mobile number is already registered.", null, null);
        if (!"CREATE_USER".equals(type) && !known) return legacy("1001", "This mobile number is not registered.", null, null);
        String ref = c.state.sendOtp(mdn, type, "APP_BIND".equals(type) ? 6 : 4, null);
        JsonObject txn = new JsonObject();
        txn.addProperty("transaction_no", ref);
        JsonObject sr = new JsonObject();
        sr.add("transaction_info", txn);
        sr.add("response_info", Replies.info("0", "OTP sent"));
        return Replies.service(sr);
    }

    static Object verifyOtp(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(obj(req, "user"), "mdn");
        JsonObject otpInfo = obj(req, "otp_info");
        String type = str(otpInfo, "type");
        State.Otp otp = latestOtp(c.state, mdn, type);
        if (otp == null || !otp.code.equals(str(otpInfo, "data"))) return legacy("1004", "Invalid OTP. Please try again.", null, null);
        if ("APP_BIND".equals(type)) {
            c.state.otps.values().remove(otp);
            c.state.users.get(mdn).devices.add(device(req));
        }
        return legacy("0", "Success", null, null);
    }

    static Object legacyCreateUser(WalletServer.Call c) {
        JsonObject req = c.request();
        JsonObject u = obj(req, "user");
        String mdn = str(u, "mdn");
        if (c.state.users.containsKey(mdn)) return legacy("38", "This mobile number is already registered.", null, null);
        State.Otp otp = latestOtp(c.state, mdn, "CREATE_USER");
        if (otp == null || !otp.code.equals(str(obj(req, "otp_info"), "data"))) return legacy("1004", "Invalid OTP. Please try again.", null, null);
        c.state.otps.values().remove(otp);
        // the older sign-up sends yyyy-MM-dd: kept as dd/MM/yyyy, the form the new sign-up sends and the profile reads
        State.User user = newUser(c.state, mdn, str(u, "name"), str(u, "last_name"),
                str(u, "dob").replaceAll("^(\\d{4})-(\\d{2})-(\\d{2})$", "$3/$2/$1"), str(obj(req, "password_info"), "data"));
        user.devices.add(device(req));
        return legacy("0", "Your wallet is created", bindingKey(mdn), null);
    }

    static Object legacyUpdatePassword(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(obj(req, "user"), "mdn");
        State.User user = c.state.users.get(mdn);
        if (user == null) return legacy("1001", "This mobile number is not registered.", null, null);
        JsonObject pw = obj(req, "password_info");
        if ("FORGOT_PASSWORD".equals(str(pw, "type"))) {
            State.Otp otp = latestOtp(c.state, mdn, "FORGOT_PASSWORD");
            if (otp == null || !otp.code.equals(str(obj(req, "otp_info"), "data"))) return legacy("1004", "Invalid OTP. Please try again.", null, null);
            c.state.otps.values().remove(otp);
        } else if (!user.password.equals(str(pw, "data"))) {
            return legacy("1006", "Your old password is not correct.", null, null);
        }
        user.password = str(pw, "new_data");
        return legacy("0", "Your password has been changed", null, null);
    }

    static Object legacyUpdateUser(WalletServer.Call c) {
        JsonObject u = obj(c.request(), "user");
        State.User user = c.state.users.get(str(u, "mdn"));
        if (user == null) return legacy("1001", "This mobile number is not registered.", null, null);
        user.firstName = orKeep(str(u, "name"), user.firstName);
        user.lastName = orKeep(str(u, "last_name"), user.lastName);
        user.email = orKeep(str(u, "email"), user.email);
        WalletRoutes.Account account = WalletRoutes.account(c.state, user.mdn);
        account.zipcode = orKeep(str(u, "zipcode"), account.zipcode);
        return legacy("0", "Your profile is updated", null, null);
    }

    /** A referral code is "OXI" and the last five digits of a registered user's number. */
    static Object referral(WalletServer.Call c) {
        String code = str(obj(c.request(), "transaction_data"), "code");
        for (String mdn : c.state.users.keySet()) {
            if (code != null && code.equalsIgnoreCase("OXI" + mdn.substring(mdn.length() - 5))) return legacy("0", "Referral code applied", null, null);
        }
        return legacy("1007", "This referral code is not valid.", null, null);
    }

    // ---- legacy "MFCASH*<code>*<command>*<payload>" commands (UserSession.sendRequest), sent as plain text
    // to the dispatcher's address; the reply is the result code and message joined by '*'

    static Object mfcash(WalletServer.Call c) throws Exception {
        if (!c.rawBody.startsWith("MFCASH*")) return Replies.fail("9999", "Unknown request");
        String[] p = c.rawBody.split("\\*", 4);
        if (p.length < 4) return "9999*Malformed command";
        if ("SECURE".equals(p[2])) {
            // <mdn>*<key>*<hex of the Blowfish-encrypted command>
            String[] s = p[3].split("\\*", 3);
            org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher cipher =
                    new org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher(new org.bouncycastle.crypto.engines.BlowfishEngine());
            cipher.init(false, new org.bouncycastle.crypto.params.KeyParameter(s[1].getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            byte[] in = org.bouncycastle.util.encoders.Hex.decode(s[2]);
            byte[] out = new byte[cipher.getOutputSize(in.length)];
            int n = cipher.processBytes(in, 0, in.length, out, 0);
            n += cipher.doFinal(out, n);
            p = new String(out, 0, n, java.nio.charset.StandardCharsets.UTF_8).split("\\*", 4);
        }
        State.User user = c.state.users.get(String.valueOf(tag(p[3], "MDN")));
        switch (p[2]) {
            case "PROFILEUPDATE":
                if (user == null) return "1001*This mobile number is not registered.";
                user.firstName = orKeep(tag(p[3], "Firstname"), user.firstName);
                user.dob = orKeep(tag(p[3], "DOB"), user.dob);
                return "0*Your profile is updated";
            case "VERIFYCODE":
                return user == null ? "1001*This mobile number is not registered." : "0*Success";
            case "CHECKEMAILUNIQUE":
                String email = tag(p[3], "Email");
                for (State.User u : c.state.users.values()) {
                    if (email != null && email.equalsIgnoreCase(u.email)) return "1008*This e-mail is already registered.";
                }
                return "0*This e-mail is free";
            default:
                return "9999*Unknown command " + p[2];
        }
    }

    static String tag(String xml, String name) {
        int a = xml.indexOf("<" + name + ">"), b = xml.indexOf("</" + name + ">");
        return a < 0 || b < a ? null : xml.substring(a + name.length() + 2, b);
    }

    // ---- helpers

    static State.User newUser(State state, String mdn, String name, String lastName, String dob, String password) {
        State.User user = new State.User();
        user.mdn = mdn;
        user.firstName = name;
        user.lastName = lastName;
        user.dob = dob;
        user.password = password;
        user.customerId = "C" + mdn;
        user.created = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        state.users.put(mdn, user);
        return user;
    }

    /** A new access token and its session on the asking device. */
    static JsonObject issue(WalletServer.Call c, State.User user) {
        String token = UUID.randomUUID().toString();
        c.state.tokens.put(token, user.mdn);
        JsonObject dev = obj(c.request(), "device_info");
        State.Session session = new State.Session(user.mdn, orKeep(str(dev, "device_os"), "Android"),
                orKeep(str(dev, "model_name"), "Phone"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+05:30'", Locale.US).format(new Date()));
        session.device = device(c.request());
        c.state.sessions.put(token, session);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("username", user.mdn);
        out.addProperty("expires_in", EXPIRES_IN);
        out.addProperty("oxiface_token", UUID.randomUUID().toString().replace("-", ""));
        return out;
    }

    static JsonObject profile(State.User user) {
        JsonObject u = new JsonObject();
        u.addProperty("name", user.firstName);
        u.addProperty("last_name", user.lastName);
        u.addProperty("dob", user.dob);
        u.addProperty("email", user.email);
        u.addProperty("username", user.mdn);
        u.addProperty("profile_type", user.kyc);
        u.addProperty("customerId", user.customerId);
        u.addProperty("date_created", user.created);
        return u;
    }

    static State.Otp latestOtp(State state, String mdn, String type) {
        State.Otp found = null;
        for (State.Otp otp : state.otps.values()) {
            if (otp.mdn.equals(mdn) && otp.type.equals(type)) found = otp;
        }
        return found;
    }

    static Object expired() {
        return Replies.fail("401", "Your session has expired. Please log in again.");
    }

    /** A "_service" reply; host codes other than 0 keep response_code "0" so the app reads the host code itself. */
    static Object legacy(String hostCode, String message, String key, String isBind) {
        JsonObject info = Replies.info(hostCode, message);
        info.addProperty("response_code", "0");
        if (key != null) info.addProperty("key", key);
        if (isBind != null) info.addProperty("is_bind", isBind);
        JsonObject sr = new JsonObject();
        sr.add("response_info", info);
        JsonObject o = new JsonObject();
        o.addProperty("response_code", "0");
        o.add("service_response", sr);
        return o;
    }

    public static String bindingKey(String mdn) {
        return Integer.toHexString(("bind" + mdn).hashCode());
    }

    static String device(JsonObject req) {
        JsonObject dev = obj(req, "device_info");
        return str(dev, "device_id") + "/" + str(dev, "imei");
    }

    static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    static JsonObject obj(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static String orKeep(String value, String old) {
        return value == null || value.isEmpty() ? old : value;
    }
}
