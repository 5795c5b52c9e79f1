/*
 * Holds a provisional booking id and amount, both Strings with a getter and setter each; being
 * Serializable, it can travel whole in an Intent or Bundle extra.
 */
package com.tornetro.oxigenwallet.network.models;

import java.io.Serializable;

/** A provisional booking held for payment: its id and the amount to pay. */
public class BookingDetailsModel implements Serializable {
    private String prov_booking_id;
    private String amount;

    public String getProv_booking_id() {
        return prov_booking_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setProv_booking_id(String prov_booking_id) {
        this.prov_booking_id = prov_booking_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
