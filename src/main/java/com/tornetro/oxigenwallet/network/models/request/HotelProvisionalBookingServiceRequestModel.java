/*
 * Extends HotelBaseServiceRequestModel with one HotelProvisionalBookingModel, stored in the field
 * hotel but reached through getProvisionalHotel and setProvisionalHotel.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class HotelProvisionalBookingServiceRequestModel extends HotelBaseServiceRequestModel {

    private HotelProvisionalBookingModel hotel;

    public HotelProvisionalBookingModel getProvisionalHotel() {
        return hotel;
    }

    public void setProvisionalHotel(HotelProvisionalBookingModel hotel) {
        this.hotel = hotel;
    }

}
