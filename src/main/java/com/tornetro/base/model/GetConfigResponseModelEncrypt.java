/*
 * Response model that adds a single string field, response, with a plain getter and setter, to
 * what BaseResponseModel carries.
 */
package com.tornetro.base.model;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class GetConfigResponseModelEncrypt extends BaseResponseModel {
    String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
