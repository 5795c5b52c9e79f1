/* Part of the wallet backend stand-in: the start-up config calls. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

/**
 * GETCONFIG (legacy "_service" dispatcher, asked by Splash at every start): the app's rules
 * (payback points, update, down time, deprecated versions, forced update) and the address of every
 * URL group, each pointing at this server as {@code <base>/<group>/<name>/}. The rules are the
 * settings {@link #DOWN_TIME}, {@link #FORCE_UPDATE}, {@link #UPDATE_VERSION} and
 * {@link #DEPRECATED}, {@link #PAYBACK_SWITCH} of {@link State#settings}; the start (run-app.sh) reads them from the file that
 * -Dstubs.settings names (stubs/server/data/settings.properties: down_time, force_update, ...).
 */
public final class ConfigRoutes implements WalletServer.Routes {
    /** Down-time message for Android; empty: the service is up. */
    public static final String DOWN_TIME = "config.down_time";
    /** Lowest versionCode that may run (the app's is 1). */
    public static final String FORCE_UPDATE = "config.force_update";
    /** Newest versionCode, for the dashboard's update nag. */
    public static final String UPDATE_VERSION = "config.update_version";
    /** A versionCode that is withdrawn, with its message after a '|'; empty: none. */
    public static final String DEPRECATED = "config.deprecated";
    /** The analytics events' switch (urls.uiswitch.payback_switch), "true" unless set. */
    public static final String PAYBACK_SWITCH = "config.payback_switch";

    /** URL groups of the config reply (UrlsModel) and the names in each. */
    static final Map<String, String[]> URL_GROUPS = Map.ofEntries(
            Map.entry("oxiface", new String[]{"oxiface_baseurl", "zuul_oxiface_baseurl"}),
            Map.entry("appbackend", new String[]{"configuration", "dashboard", "welcomescreen", "reviewscreen",
                    "getdeals", "getoffers", "getdealdetails", "getmerchants"}),
            Map.entry("apigateway", new String[]{"userinfo", "getsurcharge", "gethash", "updateuser", "get_dues",
                    "user_registration", "verify_transaction"}),
            Map.entry("userservice", new String[]{"user_create", "token", "validate_token", "resend_otp", "generate_otp",
                    "update_password", "user_get", "user_update", "limit_get", "limit_set", "limit_base", "benef_get",
                    "benef_add", "benef_delete", "add_linked_account", "get_linked_account", "upgrade_kyc",
                    "active_sessions", "delete_sessions", "logout"}),
            Map.entry("orderservice", new String[]{"orderservice_baseurl"}),
            Map.entry("vascatalog", new String[]{"vascatalog_baseurl"}),
            Map.entry("cashback", new String[]{"oxigen_wallet_apply_code", "oxigen_base_host"}),
            Map.entry("rolocator", new String[]{"rolocator_baseurl"}),
            Map.entry("kyc", new String[]{"generate_otp_kyc", "tnc_ekyc", "get_aadhar", "get_virtualid"}),
            Map.entry("walletservice", new String[]{"p2a", "p2p", "expiry_wallet", "wallet_closure", "transaction_history"}),
            Map.entry("app_general", new String[]{"faq", "app_tnc", "privacy_policy", "login_tnc", "grievances_policy",
                    "vvc_tnc", "bbps_contact_us", "paylater_tnc", "aadhaar_lending_tnc", "paylater_txn_tnc", "retail_stores"}),
            Map.entry("rupay", new String[]{"rupay_baseurl"}));

    /** The government IDs that sign-up accepts (configuration reply, app.id_list): name, title, regex, numeric, min, max. */
    static final java.util.List<Map<String, String>> ID_LIST = java.util.List.of(
            id("Aadhaar Card", "Aadhaar Card", "", "1", "12", "12"),
            id("PAN Card", "PAN Card", "[A-Z]{5}[0-9]{4}[A-Z]", "0", "10", "10"),
            id("Passport", "Passport", "[A-Z][0-9]{7}", "0", "8", "8"),
            id("Voter ID", "Voter ID", "[A-Z]{3}[0-9]{7}", "0", "10", "10"),
            id("Driving Licence", "Driving Licence", "[A-Z0-9]+", "0", "15", "16"));

    private static Map<String, String> id(String name, String title, String regex, String numeric, String min, String max) {
        return Map.of("name", name, "title", title, "regex", regex, "is_numeric", numeric, "min", min, "max", max);
    }

    @Override
    public void register(WalletServer server) {
        server.service("GETCONFIG", call -> getConfig(server, call.state));
        String file = System.getProperty("stubs.settings");
        if (file != null) try (Reader in = Files.newBufferedReader(Paths.get(file))) {
            Properties settings = new Properties();
            settings.load(in);
            settings.forEach((k, v) -> server.state.settings.put("config." + k, v.toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.path("appbackend/configuration", call -> Replies.ok(Map.of("app", Map.of("id_list", ID_LIST))));
        server.path("app_general", ConfigRoutes::page);
    }

    /** The plain pages of the app_general addresses (FAQ, terms, policies, stores) and the home's Help page (app_general/help). */
    private static Object page(WalletServer.Call call) {
        String name = call.path.replaceAll("^.*/app_general/([^/]+).*$", "$1");
        if (!name.equals("help") && !java.util.Arrays.asList(URL_GROUPS.get("app_general")).contains(name))
            return Replies.fail("9999", "Unknown page " + name);
        String title = name.equals("faq") ? "FAQ" : Character.toUpperCase(name.charAt(0)) + name.substring(1).replace('_', ' ').replace("tnc", "terms and conditions");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + title
                + " of the Oxigen Wallet. Write to care@oxigenwallet.example for anything this page does not answer.</p></body></html>";
    }

    private static JsonObject getConfig(WalletServer server, State state) {
        JsonObject sr = new JsonObject();
        JsonObject points = new JsonObject();
        for (String k : new String[]{"vas_billpay", "vas_topup", "giftcard_activate", "wallet_debit", "integrator_index", "vas_wallettowallet"}) {
            points.add(k, pair("amount", "100", "points", "1"));
        }
        sr.add("payback_points", points);
        sr.add("update_app_version", pair("android", state.settings.getOrDefault(UPDATE_VERSION, "1"),
                "android_text", "A new version of the app is available."));
        sr.add("app_popup", pair("android", "", "ios", ""));
        sr.add("down_time", pair("android", state.settings.getOrDefault(DOWN_TIME, ""), "ios", ""));
        JsonArray deprecated = new JsonArray();
        String dep = state.settings.getOrDefault(DEPRECATED, "");
        if (!dep.isEmpty()) {
            String[] p = dep.split("\\|", 2);
            deprecated.add(pair("version", p[0], "message", p.length > 1 ? p[1] : null));
        }
        JsonObject depVersions = new JsonObject();
        depVersions.add("android", deprecated);
        sr.add("deprecated_version", depVersions);
        sr.add("force_update", pair("android", state.settings.getOrDefault(FORCE_UPDATE, "1"),
                "android_text", "This version of the app is no longer supported. Please update."));
        JsonObject urls = new JsonObject();
        URL_GROUPS.forEach((group, names) -> {
            JsonObject g = new JsonObject();
            for (String n : names) g.addProperty(n, server.base() + "/" + group + "/" + n + "/");
            urls.add(group, g);
        });
        urls.add("uiswitch", pair("payback_switch", state.settings.getOrDefault(PAYBACK_SWITCH, "true"), "netcore_switch", "false"));
        sr.add("urls", urls);
        sr.add("load_limit", pair("min", "10", "max", "10000"));
        for (String k : new String[]{"p2p_txn_limit", "p2a_txn_limit"}) {
            JsonObject limit = pair("min", "10", "max", k.startsWith("p2p") ? "4000" : "25000");
            for (String[] v : new String[][]{{"txn_count_day", "10"}, {"txn_count_month", "50"}, {"txn_amt_day", "25000"}, {"txn_amt_month", "100000"}})
                limit.addProperty(v[0], v[1]);
            if (k.startsWith("p2a"))
                for (String[] v : new String[][]{{"txn_count_benef_day", "10"}, {"txn_count_benef_month", "50"}, {"txn_amt_benef_day", "25000"}, {"txn_amt_benef_month", "100000"}})
                    limit.addProperty(v[0], v[1]);
            sr.add(k, limit);
        }
        JsonObject kyc = new JsonObject();
        kyc.addProperty("notification", "Complete your KYC to load and send more. Click here");
        kyc.add("nil_kyc", pair("is_blocked", "1", "kyc_message", "Upgrade your KYC at a store near you to use this feature."));
        sr.add("kyc_compliance", kyc);
        sr.add("payments_method_allowed_load_money", pair("min_kyc", "DC,NB,UPI,EPAY", "full_kyc", "CC,DC,NB,UPI"));
        // My Orders' tabs: each category's orders are the stand-in's orders of its service code
        JsonArray orderCategories = new JsonArray();
        for (String[] c : new String[][]{{"VAS", "Recharge and bills", "vas"}, {"GIFTCARD", "Gift cards", "giftcard"}, {"LOADOW", "Add money", "loadow"}}) {
            JsonObject category = pair("name", c[0], "display_name", c[1]);
            category.addProperty("service_code", c[2]);
            orderCategories.add(category);
        }
        sr.add("order_category_list", orderCategories);
        return Replies.service(sr);
    }

    private static JsonObject pair(String k1, String v1, String k2, String v2) {
        JsonObject o = new JsonObject();
        o.addProperty(k1, v1);
        if (v2 != null) o.addProperty(k2, v2);
        return o;
    }
}
