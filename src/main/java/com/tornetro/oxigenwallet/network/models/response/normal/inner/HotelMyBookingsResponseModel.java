package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Top-level wrapper. The bookings list and the status info live under service_response, which
 * stays null until set.
 */
public class HotelMyBookingsResponseModel {
    private HotelMyBookingsResponseModel$ServiceResponseModel service_response;


    public HotelMyBookingsResponseModel$ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(HotelMyBookingsResponseModel$ServiceResponseModel service_response) {
        this.service_response = service_response;
    }
}
