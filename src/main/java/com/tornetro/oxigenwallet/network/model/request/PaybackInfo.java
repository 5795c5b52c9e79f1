/*
 * Holds payback points as a string, so the number it carries is never parsed here.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class PaybackInfo {
    private String payback_points;

    public String getPayback_points() {
        return payback_points;
    }

    public void setPayback_points(String payback_points) {
        this.payback_points = payback_points;
    }
}
