/*
 * Holds one promo code; it starts as "", so the getter does not return null unless setPromo_code
 * is given null.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class Promocode {
    private String promo_code = "";

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }
}
