/*
 * Collects one hotel's request fields through setters only, and fields never set stay null. Rooms
 * reuse HotelListRequestModel.RoomsModel, so the details request describes guests the same way the
 * search does.
 */
package com.tornetro.oxigenwallet.network.models.request;

import java.util.ArrayList;

/** One hotel (by code) for the stay searched: city, dates and rooms; or its shortlist flag. */
public class HotelDetailsRequestModel {
    private String code;
    private String city;
    private String checkin_date;
    private String checkout_date;
    private ArrayList<HotelListRequestModel.RoomsModel> rooms;
    private String partner_value;
    /**
     * Set through setIsShortlisted, whose name differs from the field; the flag is a String.
     */
    private String is_shortlisted;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public void setRooms(ArrayList<HotelListRequestModel.RoomsModel> rooms) {
        this.rooms = rooms;
    }

    public void setPartner_value(String partner_value) {
        this.partner_value = partner_value;
    }

    public void setIsShortlisted(String is_shortlisted) {
        this.is_shortlisted = is_shortlisted;
    }
}
