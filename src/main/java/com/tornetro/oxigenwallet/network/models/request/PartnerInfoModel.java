/*
 * A plain holder for two Strings with a getter and setter each; HotelBaseServiceRequestModel keeps
 * a list of them.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** The travel partner that serves a request: its code and name. */
public class PartnerInfoModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
