package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Wrapper for the payment response. transaction_data and response_info live under
 * service_response, which is null until set.
 */
public class HotelOWPaymentResposneModel {
    private HotelOWPaymentResposneModel$ServiceResponse service_response;


    public HotelOWPaymentResposneModel$ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(HotelOWPaymentResposneModel$ServiceResponse service_response) {
        this.service_response = service_response;
    }
}
