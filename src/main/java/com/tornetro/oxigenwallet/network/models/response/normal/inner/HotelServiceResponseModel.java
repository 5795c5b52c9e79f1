/*
 * Wraps a single HotelServiceResponse under the service_response field, with one getter and one
 * setter and no other logic.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

public class HotelServiceResponseModel {

    private HotelServiceResponse service_response;

    public HotelServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(HotelServiceResponse service_response) {
        this.service_response = service_response;
    }

}
