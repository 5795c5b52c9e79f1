package com.tornetro.oxigenwallet;

/** Helpers of the legacy payment screens; the travel payment page holds one. */
public class CryptoHelper {
    private static final String[][] OPERATORS = {{"Airtel", "AT"}, {"Vodafone", "VF"}, {"Idea", "ID"}, {"BSNL", "BS"}, {"Jio", "JO"}};
    private static final String[][] REGIONS = {{"Delhi", "DL"}, {"Mumbai", "MB"}, {"Karnataka", "KA"}, {"Tamil Nadu", "TN"}, {"Kerala", "KL"}};

    /** The recharge keyword's code of a mobile operator by its name; "" for a name it does not know. */
    public String getOperatorCode(String operator) {
        return code(OPERATORS, operator);
    }

    /** The recharge keyword's code of a telecom circle by its name; "" for a name it does not know. */
    public String getRegionCode(String region) {
        return code(REGIONS, region);
    }

    private static String code(String[][] table, String name) {
        for (String[] row : table) if (row[0].equalsIgnoreCase(name == null ? "" : name.trim())) return row[1];
        return "";
    }
}
