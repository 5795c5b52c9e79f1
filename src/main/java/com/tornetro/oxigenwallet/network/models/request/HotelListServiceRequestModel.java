/*
 * Puts the search under the field hotel, read and written through getHotelList and setHotelList
 * despite the differing names.
 */
package com.tornetro.oxigenwallet.network.models.request;

/** The hotel search request. */
public class HotelListServiceRequestModel extends HotelBaseServiceRequestModel {
    private HotelListRequestModel hotel;

    public HotelListRequestModel getHotelList() {
        return hotel;
    }

    public void setHotelList(HotelListRequestModel hotel) {
        this.hotel = hotel;
    }
}
