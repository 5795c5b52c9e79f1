/*
 * Gives each screen tag a fixed int and maps between the two: getConstantFromId finds the constant
 * for an int, and getScreenId turns a constant's tag into decimal text. The tags are unique and
 * run from 0 to 25, then POP_UP at 40 and NOT_DEFINED at 10000.
 */
package com.tornetro.oxigenwallet.constants;

/**
 * Enum for Screen Tagging
 *
 */
public enum  ScreenTaggingConstants {
    NOACTION(0),
    P2P(1),
    ASKMONEY(2),
    LOADMONEY(3),
    P2AMMID(4),
    P2AIFSC(5),
    PAYBACK(6),
    BILLSRECHARGE(7),
    SHOP_GIFTCARD(8),
    SHOP_ONLINE(9),
    SHOP_OFFLINE(10),
    ALLDEALS(11),
    REDBUS(12),
    HOTEL(13),
    RO_LOCATOR(14),
    VVC(15),
    P2M(16),
    LOYALTY_POINTS(17),
    WEBVIEW(18),
    DEALSDETAILS(19),
    GIFTCARD_DETAILS(20),
    RUPAY(21),
    ALLOFFERS(22),
    EKYC(23),
    MYWALLET(24),
    MYDUES(25),
    POP_UP(40),
    NOT_DEFINED(10000);

    private final int tag;

    ScreenTaggingConstants(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    //get enum value from integer id
    public static ScreenTaggingConstants getConstantFromId(int id){
        // The search scans values() in declaration order. An id with no match, such as 26, falls
        // through to NOT_DEFINED, while 40 returns POP_UP.
        ScreenTaggingConstants[] constants = ScreenTaggingConstants.values();
        for (ScreenTaggingConstants constant : constants) {
            if(id == constant.getTag())
                return constant;
        }

        return NOT_DEFINED;
    }

    //get String id from enum value
    public static String getScreenId(ScreenTaggingConstants screenTag){
        // For HOTEL this gives "13"; a null argument throws NullPointerException at getTag.
        return String.valueOf(screenTag.getTag());
    }
}
