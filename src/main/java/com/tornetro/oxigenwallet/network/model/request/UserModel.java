package com.tornetro.oxigenwallet.network.model.request;

/** The user of a session request, named by username (the mobile number). */
public class UserModel {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}
