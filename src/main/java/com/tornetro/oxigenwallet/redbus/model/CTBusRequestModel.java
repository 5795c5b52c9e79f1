/*
 * Wraps a single BookingID string with plain accessors and no validation.
 */
package com.tornetro.oxigenwallet.redbus.model;

public class CTBusRequestModel {
    String BookingID;

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        this.BookingID = bookingID;
    }
}
