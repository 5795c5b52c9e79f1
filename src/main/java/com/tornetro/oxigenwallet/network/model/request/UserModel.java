package com.tornetro.oxigenwallet.network.model.request;

/** The user of a user-service request (sessions, OTPs), named by username (the mobile number). */
public class UserModel {
    private String username;
    private String type;
    private String referenceNumber;
    private String auth_code;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
