/*
 * Maps operator and region names to the catalogue codes that the bill screens send, using five
 * fixed tables that are filled once when the class loads. Every lookup goes through code(), which
 * trims the name and upper-cases it under English rules, so case and outer spaces don't matter. A
 * miss or a null name comes back as an empty string. Several getters share one table: the top-up,
 * special, postpaid and plain operator lookups all read MOBILE, and both datacard lookups read
 * DATACARD. formatRegionName works in the other direction, from a region code back to a name for
 * display.
 */
package com.tornetro.oxigenwallet;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the legacy payment screens; the travel payment page holds one. The bill screens send
 * operators and regions by the codes of the VAS catalogue: an operator name (any case) gives its
 * code for the kind of payment, a region name its region code; an unknown name gives "".
 */
public class CryptoHelper {

    /**
     * The keys of all five tables are stored upper case, because code() upper-cases the name
     * before it looks it up.
     */
    private static final Map<String, String> MOBILE = new HashMap<>();
    private static final Map<String, String> DTH = new HashMap<>();
    private static final Map<String, String> DATACARD = new HashMap<>();
    private static final Map<String, String> LANDLINE = new HashMap<>();
    private static final Map<String, String> REGIONS = new HashMap<>();

    static {
        // Runs once at class load, before any getter or formatRegionName can run.
        put(MOBILE, "AIRTEL", "1", "VODAFONE", "2", "JIO", "3", "BSNL", "4");
        put(DATACARD, "AIRTEL", "1", "JIO", "3");
        put(DTH, "TATA SKY", "31", "DISH TV", "32");
        // Two names share code 61, so "BSNL" and "BSNL LANDLINE" give the same landline code.
        put(LANDLINE, "BSNL LANDLINE", "61", "BSNL", "61");
        put(REGIONS, "DELHI NCR", "1", "MUMBAI", "2", "KARNATAKA", "3", "KERALA", "4");
    }

    /**
     * Arguments alternate name, code, name, code; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name, and a repeated name keeps the later code.
     */
    private static void put(Map<String, String> map, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
    }

    private static String code(Map<String, String> map, String name) {
        // For example, " jio " trims and upper-cases to "JIO", and MOBILE gives "3"; a null name
        // skips the lookup and ends up as "".
        String code = name == null ? null : map.get(name.trim().toUpperCase(Locale.ENGLISH));
        return code == null ? "" : code;
    }

    public String getTopUpOperatorCode(String operator) {
        return code(MOBILE, operator);
    }

    /** Special recharges go to the same operator; the request's is_special tells them apart. */
    public String getSpecialOperatorCode(String operator) {
        return code(MOBILE, operator);
    }

    public String getPostpaidOperatorCode(String operator) {
        return code(MOBILE, operator);
    }

    public String getDthOperatorCode(String operator) {
        return code(DTH, operator);
    }

    public String getLandlineOperatorCode(String operator) {
        return code(LANDLINE, operator);
    }

    public String getDatacardOperatorCode(String operator) {
        return code(DATACARD, operator);
    }

    public String getDatacardPostpaidOperatorCode(String operator) {
        return code(DATACARD, operator);
    }

    /** A mobile operator's code (talktime links name the operator of the number to recharge). */
    public String getOperatorCode(String operator) {
        return code(MOBILE, operator);
    }

    public String getRegionCode(String region) {
        return code(REGIONS, region);
    }

    /** The region name of a region code (favourites keep the code); an unknown code shows as given. */
    public static CharSequence formatRegionName(String regionCode) {
        // Scans the entries for a matching value; this works only because no two regions share a
        // code. For example, "2" finds MUMBAI, which becomes "Mumbai", and "1" gives "Delhi ncr",
        // since only the first letter is raised. A null code matches nothing and is returned as
        // null.
        for (Map.Entry<String, String> e : REGIONS.entrySet()) {
            if (e.getValue().equals(regionCode)) {
                String name = e.getKey().toLowerCase(Locale.ENGLISH);
                return Character.toUpperCase(name.charAt(0)) + name.substring(1);
            }
        }
        return regionCode;
    }
}
