package com.tornetro.oxigenwallet.network.models.response.normal.inner;

public class HotelRecentSearchResponseModel {
    /**
     * service_response is public as well as having accessors, so it can be assigned directly
     * without going through the setter.
     */
    public HotelRecentSearchResponseModel$HotelRecentSearchResponse service_response;

    public HotelRecentSearchResponseModel$HotelRecentSearchResponse getService_response() {
        return service_response;
    }

    public void setService_response(HotelRecentSearchResponseModel$HotelRecentSearchResponse service_response) {
        this.service_response = service_response;
    }
}
