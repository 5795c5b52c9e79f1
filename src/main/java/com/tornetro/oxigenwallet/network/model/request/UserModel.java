/*
 * Four string fields with getters and setters; which of them a request fills depends on the call,
 * and the unset ones stay null.
 */
package com.tornetro.oxigenwallet.network.model.request;

/** The "user" block of the user-service requests (OTP, sessions): who asks and for what. */
public class UserModel {
    private String username;
    private String type;
    private String referenceNumber;
    /**
     * GenerateOtpRequestModel and GetActiveSessionRequest both use this same class, so a field
     * added here appears in both requests.
     */
    private String auth_code;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }
}
