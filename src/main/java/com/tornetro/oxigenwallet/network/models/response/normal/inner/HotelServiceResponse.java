/*
 * Holds a city list and a ResponseInfo status block, read and written through plain accessors.
 * Unlike the other response classes here it has no owner field, so it can be created with the
 * implicit no-argument constructor.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import java.util.ArrayList;

public class HotelServiceResponse {

    /**
     * The getter returns this same list, so edits to it change this object.
     */
    private ArrayList<CityResponseModel> cities;
    private BaseResponseModel.ResponseInfo response_info;

    public ArrayList<CityResponseModel> getCities() {
        return cities;
    }

    public BaseResponseModel.ResponseInfo getResponse_info() {
        return response_info;
    }

    public void setCities(ArrayList<CityResponseModel> cities) {
        this.cities = cities;
    }

    public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
        this.response_info = response_info;
    }


}
