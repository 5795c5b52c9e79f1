/*
 * Holds a points-balance response. The service response carries the shared status info and a
 * details block, which keeps the available points amount as a String.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

public class PaybackBalanceResponseModel  {
    private PaybackBalanceResponseModel.ServiceResponse service_response;
    public PaybackBalanceResponseModel.ServiceResponse getService_response() {
        return service_response;
    }
    public void setService_response(PaybackBalanceResponseModel.ServiceResponse service_response) {
        this.service_response = service_response;
    }
    /**
     * Non-static inner class: constructing it in code needs an enclosing
     * PaybackBalanceResponseModel instance. Both details and response_info start null.
     */
    public class ServiceResponse {
        private PaybackBalanceResponseModel.PaybackDetailModel details;

        private BaseResponseModel.ResponseInfo response_info;
        public PaybackBalanceResponseModel.PaybackDetailModel getDetails() {
            return details;
        }
        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }
        public void setDetails(PaybackBalanceResponseModel.PaybackDetailModel details) {
            this.details = details;
        }
        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }

    /**
     * Also an inner class. The amount is kept as text, so callers parse it before any arithmetic
     * and must handle null or non-numeric values.
     */
    public class PaybackDetailModel {
        private String available_points_amount;
        public String getAvailable_points_amount() {
            return available_points_amount;
        }

        public void setAvailable_points_amount(String available_points_amount) {
            this.available_points_amount = available_points_amount;
        }
    }
}
