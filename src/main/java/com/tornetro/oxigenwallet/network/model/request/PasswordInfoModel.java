/*
 * Holds one data string for password info; null until setData is called.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class PasswordInfoModel {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
