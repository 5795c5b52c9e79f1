package com.tornetro.oxigenwallet.network.model.request;

/** Body of get-active-session / delete-sessions: the device and the user whose sessions they are. */
public class GetActiveSessionRequest extends ServiceRequestModel {
    private UserModel user;

    public void setUser(UserModel user) {
        this.user = user;
    }
}
