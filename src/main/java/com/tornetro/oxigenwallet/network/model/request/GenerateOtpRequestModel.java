/*
 * Wraps one UserModel on top of the ServiceRequestModel fields; user stays null until setUser is
 * called.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** Body of generate-otp / resend-otp: the user, the OTP type and the device. */
public class GenerateOtpRequestModel extends ServiceRequestModel {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
