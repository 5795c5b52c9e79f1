/*
 * Maps an exception from a network call to the message text shown to the user.
 */
package com.tornetro.base.network;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

public class VolleyExceptionUtil {

    /**
     * Every branch returns the same apology text, including the fallback for any other type or
     * null, so the message does not reveal which failure occurred.
     */
    public static String getErrorMessage(Exception e) {
        String errorMsg = null;
        if (e instanceof URISyntaxException) {
            errorMsg = "Sorry! We are unable to process this request right now. Please try again later.";

        } else if (e instanceof UnknownHostException) {
            errorMsg = "Sorry! We are unable to process this request right now. Please try again later.";
        } else if (e instanceof SocketException || e instanceof TimeoutError
                || e instanceof JsonSyntaxException
                || e instanceof IOException) {
            errorMsg = "Sorry! We are unable to process this request right now. Please try again later.";
        } else if (e instanceof NoConnectionError) {
            errorMsg = "Sorry! We are unable to process this request right now. Please try again later.";
        } else {
            errorMsg = "Sorry! We are unable to process this request right now. Please try again later.";
        }
        return errorMsg;
    }
}
