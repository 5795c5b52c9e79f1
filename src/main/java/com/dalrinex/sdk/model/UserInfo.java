/*
 * An immutable holder that RegistrationTask passes to the listener's onSuccess.
 */
package com.dalrinex.sdk.model;

/** The chat service's answer to a registration: the user's id there. */
public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
}
