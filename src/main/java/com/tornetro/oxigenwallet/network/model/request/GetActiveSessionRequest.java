/*
 * Same shape as the OTP request: one UserModel added to the ServiceRequestModel fields, null until
 * setUser is called.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** Body of get-active-session and delete-sessions: the user and the asking device. */
public class GetActiveSessionRequest extends ServiceRequestModel {
    private UserModel user;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }
}
