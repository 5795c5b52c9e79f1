/*
 * Holds three strings, type, data and security_type, each stored and returned unchanged;
 * ServiceRequestModel carries one instance in its password_info field.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class PasswordInfoModel {
    private String type;
    private String data;
    private String security_type;

    public String getData() {
        return data;
    }

    public String getSecurity_type() {
        return security_type;
    }

    public String getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSecurity_type(String security_type) {
        this.security_type = security_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
