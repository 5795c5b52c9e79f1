/*
 * Turns a yyyy-MM-dd response date into day/month/two-digit year text through one shared instance.
 * convertResponseDate parses the input, formats it back, then passes it on. If parsing fails, the
 * input comes back unchanged.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormat {
    private static DateFormat ourInstance = new DateFormat();

    public static DateFormat getInstance() {
        return ourInstance;
    }

    private DateFormat() {
    }

    public String convertResponseDate(String date) throws Exception {
        String timeStamp;
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date timeStampDate;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over. The format
            // call then yields a normalized date before it is split.
            timeStampDate = sdf.parse(date);
            timeStamp = sdf.format(timeStampDate);
            timeStamp = convertDateIntoDD_MM_YY(timeStamp);

        } catch (ParseException e) {
            return date;
        }

        return timeStamp;
    }


    private String convertDateIntoDD_MM_YY(String date) {
        String mDate = "NA";
        if (!date.equalsIgnoreCase(null) || !date.equalsIgnoreCase("") || !date.equalsIgnoreCase("NA")) {
            try {
                String[] mTokens = date.split("-");
                // The split gives year, month and day; substring(2) drops the year's first two
                // digits. If anything here throws, the result stays "NA".
                mDate = mTokens[2] + "/" + mTokens[1] + "/" + mTokens[0].substring(2);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDate;
    }
}
