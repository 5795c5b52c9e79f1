/*
 * Read-only holder: the three fields have no setters or constructor, so each getter returns null
 * until something outside this class fills it.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/** The user block of the legacy replies: name, last name and email. */
public class BaseUserResponseModel {
    private String name;
    private String last_name;
    private String email;

    public String getName() {
        return name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }
}
