/*
 * Extends the request User with a string is_loggedin field, which PayViaOTPFragment sets to "1"
 * for the OTP request.
 */
package com.tornetro.oxigenwallet.payAtStore.fragment;

import com.tornetro.oxigenwallet.network.model.request.User;

public class UserOtp extends User {
    String is_loggedin;

    public String getIs_loggedin() {
        return is_loggedin;
    }

    public void setIs_loggedin(String is_loggedin) {
        this.is_loggedin = is_loggedin;
    }
}
