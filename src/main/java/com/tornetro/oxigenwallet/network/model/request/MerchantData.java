/*
 * Carries one string, is_online, kept as text rather than a boolean and null until set.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class MerchantData {
    private String is_online;

    public String getIs_online() {
        return is_online;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }
}
