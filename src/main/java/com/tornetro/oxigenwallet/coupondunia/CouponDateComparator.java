/*
 * Sorts coupons by the date part of their expiry text, parsed with a US-locale pattern.
 */
package com.tornetro.oxigenwallet.coupondunia;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/** Orders coupons by expiry (MM/dd/yyyy, the server's date form), the soonest first; an unreadable date goes last. */
class CouponDateComparator implements Comparator<CouponDuniyaModel> {
    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    CouponDateComparator(CouponDuniyaModel model) {
    }

    private long time(CouponDuniyaModel coupon) {
        try {
            // Only the text before the first space is parsed, so a trailing time is ignored; a
            // null expiry or a parse failure gives Long.MAX_VALUE.
            Date date = format.parse(coupon.getExpiryDate().split(" ")[0]);
            return date.getTime();
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    @Override
    public int compare(CouponDuniyaModel a, CouponDuniyaModel b) {
        // Long.compare avoids the overflow that subtracting two times could cause, and two
        // unreadable dates compare as equal.
        return Long.compare(time(a), time(b));
    }
}
