package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Wrapper. service_response holds status, transaction, params, partner and user data.
 */
public class HotelShortListResponseModel {
    private HotelShortListResponseModel$ServiceResponseModel service_response;


    public HotelShortListResponseModel$ServiceResponseModel getService_response() {
        return service_response;
    }

    public void setService_response(HotelShortListResponseModel$ServiceResponseModel service_response) {
        this.service_response = service_response;
    }
}
