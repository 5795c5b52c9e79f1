/*
 * Puts a HotelDetailsRequestModel under the hotel field, alongside the service and partner
 * sections inherited from HotelBaseServiceRequestModel.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** A request about one hotel: its details, its shortlisting, or the shortlist of a city. */
public class HotelDetailsServiceRequestModel extends HotelBaseServiceRequestModel {
    private HotelDetailsRequestModel hotel;

    public HotelDetailsRequestModel getHotel() {
        return hotel;
    }

    public void setHotel(HotelDetailsRequestModel hotel) {
        this.hotel = hotel;
    }
}
