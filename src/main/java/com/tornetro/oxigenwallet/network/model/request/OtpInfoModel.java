/*
 * Holds a single OTP type string, null until setType is called.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class OtpInfoModel {
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
